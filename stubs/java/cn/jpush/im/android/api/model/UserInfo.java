// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses).
package cn.jpush.im.android.api.model;

public abstract class UserInfo {
}
