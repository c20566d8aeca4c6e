/*
 * Adds nothing to AbsCommonViewHolder beyond a common type for room tabs; the constructor passes
 * the context, the parent and any extra arguments straight up.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.views.AbsCommonViewHolder;

/**
 * A tab page of a live room.
 */
public abstract class AbsLivePageViewHolder extends AbsCommonViewHolder {

    public AbsLivePageViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }
}
