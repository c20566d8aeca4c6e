// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): the SDK's log.
package cn.jpush.im.android.e;

import android.util.Log;

public class j {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void f(String tag, String message) {
        Log.i(tag, message);
    }
}
