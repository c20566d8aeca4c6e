/*
 * Adds three hooks that a subclass fills: how many sub-pages there are, their titles, and loading
 * one sub-page by position.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A main-screen page made of sub-pages: how many, their titles, and loading one of them.
 */
public abstract class AbsMainHomeParentViewHolder extends AbsMainViewHolder {

    public AbsMainHomeParentViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    protected abstract int getPageCount();

    protected abstract String[] getTitles();

    protected abstract void loadPageData(int position);
}
