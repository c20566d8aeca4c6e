/*
 * Stops the ViewPager from intercepting or handling touches while mCanScroll is false, so the user
 * cannot swipe, while setCurrentItem still changes pages.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, leaving page changes to code.
 */
public class MyViewPager extends ViewPager {
    private boolean mCanScroll = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits before super runs, so a disabled pager neither takes touches from its
        // children nor starts a drag.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
