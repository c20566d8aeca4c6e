// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): the user store, which keeps none here.
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.h;

public class k {
    private static final k INSTANCE = new k();

    public static k a() {
        return INSTANCE;
    }

    public h a(long uid) {
        return null;
    }
}
