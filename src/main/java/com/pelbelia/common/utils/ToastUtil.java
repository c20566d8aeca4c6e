/*
 * Shows short toasts on the application context; the resource overload resolves its text and
 * passes it to the string overload.
 */
package com.pelbelia.common.utils;

import android.widget.Toast;

import com.pelbelia.common.CommonAppContext;

/**
 * Short toasts on the app context.
 */
public class ToastUtil {

    public static void show(int strRes) {
        show(CommonAppContext.sInstance.getString(strRes));
    }

    public static void show(String s) {
        // Null or empty text shows nothing.
        if (s == null || s.isEmpty()) {
            return;
        }
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
