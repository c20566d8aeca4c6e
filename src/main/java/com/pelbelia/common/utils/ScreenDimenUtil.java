/*
 * Reads the current display metrics of the app's resources on every call, so width and height
 * follow rotation instead of being cached at startup.
 */
package com.pelbelia.common.utils;

import android.util.DisplayMetrics;

import com.pelbelia.common.CommonAppContext;

/**
 * The screen's size in pixels.
 */
public class ScreenDimenUtil {

    private static final ScreenDimenUtil sInstance = new ScreenDimenUtil();

    public static ScreenDimenUtil getInstance() {
        return sInstance;
    }

    private DisplayMetrics metrics() {
        return CommonAppContext.sInstance.getResources().getDisplayMetrics();
    }

    public int getScreenWdith() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}
