/*
 * Rate-limits taps across the whole app with one shared timestamp. A rejected tap does not move
 * the timestamp.
 */
package com.pelbelia.common.utils;

import android.os.SystemClock;

/**
 * Drops taps that follow the last accepted one too closely.
 */
public class ClickUtil {

    private static final long INTERVAL = 500;
    /**
     * Starting at -INTERVAL lets the very first tap pass even while uptime is still under 500 ms.
     */
    private static long sLastClickTime = -INTERVAL;

    public static boolean canClick() {
        long now = SystemClock.uptimeMillis();
        if (now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
