/*
 * Adds a loadData hook to AbsViewHolder for pages that fetch their content lazily.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A page of a tabbed screen: a view holder whose data loads when its tab is shown (loadData).
 */
public abstract class AbsCommonViewHolder extends AbsViewHolder {

    public AbsCommonViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    /**
     * Empty by default. An override may run on every showing, which is why CommonHtmlViewHolder
     * guards its load with a flag.
     */
    public void loadData() {
    }
}
