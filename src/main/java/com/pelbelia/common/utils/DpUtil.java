/*
 * Converts dp to pixels with the app's display density, rounding to the nearest pixel: 10 dp at
 * density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dp) {
        float scale = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
