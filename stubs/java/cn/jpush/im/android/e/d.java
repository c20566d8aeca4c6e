// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): hands a result to its callback.
package cn.jpush.im.android.e;

import cn.jpush.im.api.BasicCallback;

public class d {
    public static void a(BasicCallback callback, int code, String message) {
        if (callback != null) {
            callback.gotResult(code, message);
        }
    }
}
