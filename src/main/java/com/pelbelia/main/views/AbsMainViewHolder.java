/*
 * Keeps two flags for a tab page. One is whether it is showing, set only by the host through
 * setShowed; the other is whether data has loaded, used up by isFirstLoadData.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;

/**
 * A tab page of the old main screen: the host tells it whether it is the tab showing (setShowed);
 * release() frees what it plays or listens to.
 */
public abstract class AbsMainViewHolder extends AbsCommonViewHolder {
    private boolean mShowed;
    private boolean mLoaded;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    protected boolean isShowed() {
        return mShowed;
    }

    /** True only on the first call. */
    protected boolean isFirstLoadData() {
        // The flag is set on every call, so later calls return false even if the first load
        // failed.
        boolean first = !mLoaded;
        mLoaded = true;
        return first;
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    /**
     * Does nothing here; subclasses that hold players or listeners override it.
     */
    public void release() {
    }
}
