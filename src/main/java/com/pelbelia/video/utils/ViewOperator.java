/*
 * Slides a view in from below its bottom edge, or back out past it, over 200 ms.
 */
package com.pelbelia.video.utils;

import android.view.View;

/**
 * 底部面板从下方滑入、滑出
 */
public class ViewOperator {
    private static final long DURATION = 200;

    /**
     * A view that has not been laid out yet has height 0, so it appears without any visible slide.
     */
    public static void startAppearAnimY(View view) {
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(DURATION).start();
    }

    public static void startDisappearAnimY(View view) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION).start();
    }
}
