// Stand-in for the carrier one-tap sign-in service (not rebuilt). There is no carrier here and no
// authorisation page: pre-verify succeeds and verify answers a token for this device. Both refuse
// until the privacy policy was granted through MobSDK. Answers arrive on the main thread.
package com.mob.secverify;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public class SecVerify {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int timeOut;
    private static boolean debugMode;
    private static OAuthPageEventCallback pageEventCallback;

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void preVerify(final OperationCallback<Void> callback) {
        HANDLER.post(() -> {
            if (!MobSDK.isPolicyGranted()) {
                callback.onFailure(new VerifyException(6119140, "privacy policy not granted"));
            } else {
                callback.onComplete(null);
            }
        });
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    public static void verify(final VerifyCallback callback) {
        HANDLER.post(() -> {
            if (!MobSDK.isPolicyGranted()) {
                callback.onFailure(new VerifyException(6119140, "privacy policy not granted"));
                return;
            }
            String device = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.FINGERPRINT;
            String token = "device-" + Integer.toHexString(device.hashCode());
            callback.onComplete(new VerifyResult(token));
        });
    }

    public static void finishOAuthPage() {
    }
}
