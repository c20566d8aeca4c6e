// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): offline messages of one conversation.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.b.c_2;

import java.util.List;

public class OfflineMessageEvent {
    public OfflineMessageEvent(c_2 conversation, List messages) {
    }
}
