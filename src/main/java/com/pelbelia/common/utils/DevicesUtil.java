/*
 * Tells whether the context's current configuration is portrait; landscape, square and undefined
 * orientations all count as not portrait.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DevicesUtil {

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
