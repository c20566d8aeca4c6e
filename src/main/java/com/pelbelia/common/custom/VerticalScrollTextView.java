/*
 * Cycles a list of strings through a TextSwitcher. setDataSource shows the first string without
 * animation, and startPlay schedules a Runnable that advances every three seconds with a slide-up.
 * The Runnable reschedules itself, so only removeCallbacks, in startPlay or on detach, stops it.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.List;

/**
 * A one-line ticker: shows its texts in turn, each scrolling up in place of the one before.
 */
public class VerticalScrollTextView extends TextSwitcher {
    private static final long INTERVAL = 3000;
    private List<String> mData;
    private int mIndex;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first string after the last, and reads mData on every tick, so a new
            // list takes effect at the next step.
            mIndex = (mIndex + 1) % mData.size();
            setText(mData.get(mIndex));
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xFF333333);
            return tv;
        });
        // Offsets are fractions of the view's own height: the new text rises from one height
        // below, and the old one leaves one height up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(400);
        return a;
    }

    public void setDataSource(List<String> data) {
        mData = data;
        mIndex = 0;
        if (data != null && !data.isEmpty()) {
            setCurrentText(data.get(0));
        }
    }

    public void startPlay() {
        // Clears any pending tick first, so repeated calls never run two cycles; a list of zero or
        // one string stays still.
        removeCallbacks(mNext);
        if (mData != null && mData.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
