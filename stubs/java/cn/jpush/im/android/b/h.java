// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): a user.
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class h extends UserInfo {
    public abstract String getUserName();

    public abstract String getAppKey();

    public abstract String getDisplayName();
}
