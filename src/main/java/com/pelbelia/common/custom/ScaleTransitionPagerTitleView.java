/*
 * Adds scaling to the colour-changing tab title. The title starts at 0.8 of its size, reaches full
 * size when selected, and follows the enter and leave percentages the navigator reports during a
 * scroll.
 */
package com.pelbelia.common.custom;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title that also grows to full size as its page comes in and shrinks as it goes.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private static final float MIN_SCALE = 0.8f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        scale(MIN_SCALE);
    }

    private void scale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(MIN_SCALE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        super.onEnter(index, totalCount, enterPercent);
        // The scale is linear in the percentage: entering halfway gives 0.8 + 0.2 × 0.5 = 0.9.
        scale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        super.onLeave(index, totalCount, leavePercent);
        // This mirrors onEnter: leaving a quarter of the way gives 1 − 0.2 × 0.25 = 0.95.
        scale(1f + (MIN_SCALE - 1f) * leavePercent);
    }
}
