/*
 * Receives the outcome of pre-verification: plain success, or failure with a message.
 */
package cn.raltenex.live;

/**
 * <p>自定义回调接口</p>
 */
public interface IPreVerifyCallback {
    void onComplete();

    void onFailure(String error);
}
