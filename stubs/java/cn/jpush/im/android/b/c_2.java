// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): a conversation, which makes prompt messages.
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.model.Message;

public abstract class c_2 {
    public abstract Message a(PromptContent content, String text, String userName, String appKey, long time, long id, String extra);
}
