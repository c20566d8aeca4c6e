// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): the base of the offline-message handlers.
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class b {
    protected abstract void a(String targetId, List<ae> offlineMessages, int messageCode);

    protected abstract void a(List<ae> messages, BasicCallback callback);
}
