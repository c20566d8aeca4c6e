/*
 * Inherits all VideoView playback, cover and lifecycle behaviour from LivePlayKsyViewHolder
 * without change.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The player of the rooms whose live_sdk is 1; it plays on the same Android player.
 */
public class LivePlayTxViewHolder extends LivePlayKsyViewHolder {

    public LivePlayTxViewHolder(Context context, ViewGroup parentView, Object args) {
        super(context, parentView, args);
    }
}
