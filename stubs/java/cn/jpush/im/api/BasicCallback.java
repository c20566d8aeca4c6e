// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): the answer to a request.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
