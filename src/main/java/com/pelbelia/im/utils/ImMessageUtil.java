/*
 * Single access point to the IM SDK: it logs the user in under the app uid and returns the
 * conversation list.
 */
package com.pelbelia.im.utils;

import com.pelbelia.common.utils.L;

import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

/**
 * The IM client: signs the user in to the IM service under the app's uid; the user's conversations.
 */
public class ImMessageUtil {
    private static final String TAG = "ImMessageUtil";
    private static ImMessageUtil sInstance;

    public static ImMessageUtil getInstance() {
        // Created lazily on the first call and kept for the life of the process.
        if (sInstance == null) {
            sInstance = new ImMessageUtil();
        }
        return sInstance;
    }

    public void loginImClient(String uid) {
        // The uid serves as both the user name and the password.
        JMessageClient.login(uid, uid, new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                // The result is only logged, success or failure alike, so callers get no signal
                // back.
                L.e(TAG, "IM login " + uid + ": " + code + " " + msg);
            }
        });
    }

    public List<Conversation> getConversationList() {
        return JMessageClient.getConversationList();
    }
}
