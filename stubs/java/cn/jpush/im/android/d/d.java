// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): the store of handled messages, which keeps none here.
package cn.jpush.im.android.d;

import java.util.Collection;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public boolean a(long uid, long messageId) {
        return false;
    }

    public void b(long uid, Collection messages) {
    }
}
