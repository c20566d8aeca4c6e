// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): looks users up in the user store.
package cn.jpush.im.android.e;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.d.k;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class o {
    public static void a(Set<Long> uids, GetUserInfoListCallback callback) {
        List<UserInfo> users = new ArrayList<>();
        for (long uid : uids) {
            UserInfo user = k.a().a(uid);
            if (user != null) {
                users.add(user);
            }
        }
        callback.gotResult(0, "", users);
    }
}
