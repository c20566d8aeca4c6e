// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): the conversation store, which keeps none here.
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.c_2;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public c_2 a(String userName, String appKey) {
        return null;
    }

    public c_2 a(long id) {
        return null;
    }
}
