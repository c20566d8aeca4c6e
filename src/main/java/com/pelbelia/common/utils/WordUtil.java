/*
 * Resolves a string resource through the application context, so no activity is needed.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class WordUtil {

    public static String getString(int strRes) {
        return CommonAppContext.sInstance.getString(strRes);
    }
}
