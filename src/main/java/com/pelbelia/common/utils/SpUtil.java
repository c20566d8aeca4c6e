/*
 * Wraps one private SharedPreferences file of the application context and fetches it again on each
 * call. Writes use apply, so they reach disk asynchronously while reads see the new value at once.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbelia.common.CommonAppContext;

/**
 * The app's saved settings (SharedPreferences).
 */
public class SpUtil {

    public static final String PRIVACY_AGREED = "privacy_agreed";

    private static SpUtil sInstance;

    /**
     * Lazy creation with a double check; the instance holds no state of its own.
     */
    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public String getStringValue(String key) {
        // A missing key reads as an empty string, not null.
        return prefs().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private SharedPreferences prefs() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }
}
