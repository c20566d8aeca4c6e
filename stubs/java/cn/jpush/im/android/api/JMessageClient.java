// Part of the stand-in for the IM SDK (not served): signing in to the IM service answers success.
package cn.jpush.im.android.api;

import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static void login(String userName, String password, BasicCallback callback) {
        callback.gotResult(0, "Success");
    }
}
