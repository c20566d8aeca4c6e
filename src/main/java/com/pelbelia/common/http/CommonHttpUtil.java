/*
 * Wraps individual server services as static calls on the shared HttpClient. Each call passes its
 * service name and a tag that cancel can use to drop the pending answers.
 */
package com.pelbelia.common.http;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.event.FollowEvent;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The server calls of the common layer.
 */
public class CommonHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    public static void getConfig(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getConfig", "getConfig").execute(callback);
    }

    /** Follows touid, or unfollows when already followed; the callback gets 1 for followed. */
    public static void setAttention(final String touid, final CommonCallback<Integer> callback) {
        HttpClient.getInstance().get("User.setAttent", "setAttention").params("touid", touid).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] is the text of the first info element, parsed as a JSON object. The
                // follow state is both broadcast as a FollowEvent and passed to the callback. A
                // non-zero code or empty info only shows the server's message.
                if (code == 0 && info.length > 0) {
                    int isAttention = JSON.parseObject(info[0]).getIntValue("isattent");
                    EventBus.getDefault().post(new FollowEvent(touid, isAttention));
                    callback.callback(isAttention);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /** The users that touid follows. */
    public static void getFollowsList(String touid, int p, HttpCallback callback) {
        // Both touid and p go in the query string; a null touid is left out by params.
        HttpClient.getInstance().get("User.getFollowsList", "getFollowsList").params("touid", touid).params("p", p).execute(callback);
    }

    /** The users that follow touid. */
    public static void getFansList(String touid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("User.getFansList", "getFansList").params("touid", touid).params("p", p).execute(callback);
    }

    /** Reports that the user shared a room (the SHARE_ROOM task). */
    public static void shareRoom() {
        // The empty callback discards whatever the server answers.
        HttpClient.getInstance().get("Rewardtask.shareRoom", "Rewardtask.shareRoom").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        });
    }
}
