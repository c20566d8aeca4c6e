// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): delivers a new message to the app's receivers, of which there are none here.
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;

public class a_2 {
    public static void a() {
    }

    public static void a(int code, String description, Message message) {
    }
}
