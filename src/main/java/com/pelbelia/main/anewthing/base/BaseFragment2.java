/*
 * Splits page setup in two. initView runs when the view is built in onCreateView, while initData
 * waits in lazyLoad until the view exists and the page is visible or forced. Both onCreateView and
 * setUserVisibleHint call lazyLoad, because the pager may report visibility before or after the
 * view is created, and mDataLoaded limits initData to one run.
 */
package com.pelbelia.main.anewthing.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.common.utils.ClickUtil;

/**
 * Base of the pager pages, loaded lazily: initView() when the view is made, initData() once, when
 * the page is first shown, or at once when the page sets isVisibleToUser or isLoad in initView().
 */
public abstract class BaseFragment2 extends Fragment {

    protected View mRootView;
    protected Activity context;
    protected boolean isVisibleToUser;
    protected boolean isLoad;
    /**
     * This flag is never reset. initData therefore runs once per fragment instance, while initView
     * runs again each time the view is rebuilt.
     */
    private boolean mDataLoaded;

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        mRootView = inflater.inflate(initLayout(), container, false);
        initView();
        lazyLoad();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The parameter shadows the isVisibleToUser field, which this class never writes. lazyLoad
        // reads the hint back through getUserVisibleHint.
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: an offscreen pager page gets its view while the hint is false, so it waits.
        // When the user swipes to it, setUserVisibleHint(true) finds mRootView set and mDataLoaded
        // false, and initData runs. A hint that arrives before the view exists is checked again
        // from onCreateView.
        if (mRootView != null && !mDataLoaded && (isVisibleToUser || isLoad || getUserVisibleHint())) {
            mDataLoaded = true;
            initData();
        }
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    /** Frees what the page holds when it goes; pages that hold something override it. */
    protected void release() {
    }
}
