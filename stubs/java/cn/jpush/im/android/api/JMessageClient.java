// Part of the stand-in for the IM SDK (not served): signing in to the IM service answers success; no
// conversations are kept.
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static void login(String userName, String password, BasicCallback callback) {
        callback.gotResult(0, "Success");
    }

    public static List<Conversation> getConversationList() {
        return new ArrayList<>();
    }
}
