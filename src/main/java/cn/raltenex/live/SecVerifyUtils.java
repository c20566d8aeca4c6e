/*
 * Static helpers wrap the SecVerify library. submitPrivacyGrantResult sets the library timeout and
 * debug mode and reports privacy consent to MobSDK; preVerify runs pre-verification; verify
 * registers logging hooks for authorization page events and then starts verification. Both flows
 * turn a VerifyException into one string built from its code, message and cause message, and pass
 * it to the caller's callback, which may be null. On failure, both flows also hand the cause
 * message to dealWithOppo, whose first-time flag is shared by every call in the process.
 */
package cn.raltenex.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.raltenex.live.component.CommonAlertDialog;
import cn.raltenex.live.exception.DemoException;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SecVerifyUtils {

    public static final String TAG = "SecVerifyUtils";

    /**
     * Timeout and debug mode are set before consent is reported. The grant result is only logged,
     * and the caller gets no outcome.
     */
    public static void submitPrivacyGrantResult(boolean isGranted) {
        SecVerify.setTimeOut(5000);
        SecVerify.setDebugMode(true);
        MobSDK.submitPolicyGrantResult(isGranted, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                Log.d(TAG, "");
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d(TAG, "");
            }
        });
    }

    public static void preVerify(Activity activity, IPreVerifyCallback callback) {
        // The callback argument is checked for null on both paths, so callers may pass none.
        SecVerify.preVerify(new com.mob.secverify.OperationCallback<Void>() {

            @Override
            public void onComplete(Void data) {
                Log.d(TAG, "");
                if (null != callback) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                // The cause message stays null when there is no cause; it is then left out of the
                // result string and passed on as null.
                Throwable cause = e.getCause();
                String causeMsg = null;
                if (cause != null) {
                    causeMsg = cause.getMessage();
                }
                Log.e(TAG, "preVerify failed", e);
                // Joins the code and the message, then adds the cause message only when it is
                // non-empty.
                String result = "" + e.getCode() + "" + e.getMessage();
                if (!TextUtils.isEmpty(causeMsg)) {
                    result += "" + causeMsg;
                }
                Log.e(TAG, result);
                // Here the brand handling runs before the caller hears of the failure; in verify
                // it runs after.
                dealWithOppo(activity, causeMsg);
                if (null != callback) {
                    callback.onFailure(result);
                }
            }
        });
    }

    /**
     * Starts true and is only ever set to false, so the Wi-Fi reset happens at most once per
     * process, whichever flow fails first. Every later matching failure shows the dialog instead.
     */
    private static boolean isFirstTime = true;

    /**
     * Acts only on the brand named in the check, and only when there is a non-empty cause message
     * that passes the text test.
     */
    private static void dealWithOppo(Activity activity, String causeMsg) {
        if (Build.BRAND.equalsIgnoreCase("OPPO")) {
            if (!TextUtils.isEmpty(causeMsg)) {
                if (causeMsg.contains("\"result\":80007,\"msg\":\"IO异常-presdk-Failed to connect to ") || causeMsg.contains("\"resultCode\":\"200023\",\"resultString\":\"登录超时\"") || causeMsg.contains("")) {
                    if (isFirstTime) {
                        isFirstTime = false;
                        // Disconnecting and then reconnecting Wi-Fi is the first response.
                        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        wifi.disconnect();
                        wifi.reconnect();
                    } else {
                        // On later failures, a dialog asks the user to allow mobile data. Only its
                        // completion result leads anywhere, and failure is ignored.
                        CommonAlertDialog.showProgressDialog(activity, "OPPO系统首次需手动关闭WIFI并允许使用移动网络或者前往双卡与移动网络设置中的 使用WLAN与移动网络的应用 设置当前APP可使用移动数据", new ResultListener() {
                            @Override
                            public void onComplete(Object o) {
                                // Opens the system data roaming settings screen from the dialog's
                                // completion.
                                activity.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                            }

                            @Override
                            public void onFailure(DemoException e) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 一般需要在此设置自定义授权界面可能用到的控件的点击事件，请按照如下记录格式，详细介绍更详细的使用方法
     */
    public static void verify(final Activity activity, final ISecVerifyCallback callback) {
        // Page hooks are set before verify is called. Each hook logs the current time with the
        // event name, except the close hook, which also logs stored view locations.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback resultCallback) {
                resultCallback.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageOpened");
                    }
                });
                resultCallback.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " loginBtnClicked");
                    }
                });
                resultCallback.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageClosed");
                    }
                });
                resultCallback.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageOpened");
                    }
                });
                resultCallback.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                    }
                });
                resultCallback.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                    }
                });
                resultCallback.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean isChecked) {
                        Log.i(TAG, System.currentTimeMillis() + " current status is " + isChecked);
                    }
                });
                resultCallback.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageClosed");
                        // A null map ends the hook early. Null or empty lists are skipped, and
                        // every other integer is logged on its own line.
                        HashMap<String, List<Integer>> locations = UiLocationHelper.getInstance().getViewLocations();
                        if (locations == null) {
                            return;
                        }
                        Set<String> strings = locations.keySet();
                        for (String s : strings) {
                            List<Integer> list = locations.get(s);
                            if (list != null && list.size() > 0) {
                                for (int i : list) {
                                    Log.i(TAG, i + "");
                                }
                            }
                        }
                    }
                });
            }
        });
        // Each outcome is forwarded to the caller's callback if one was given.
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                SecVerify.finishOAuthPage();
                if (null != callback) {
                    callback.onOtherLogin();
                }
            }

            @Override
            public void onUserCanceled() {
                // Unlike the other outcomes, cancelling neither closes the authorization page nor
                // dismisses the progress dialog here.
                if (null != callback) {
                    callback.onUserCanceled();
                }
            }

            @Override
            public void onComplete(VerifyResult data) {
                // The page is closed and the progress dialog dismissed before the result is handed
                // on.
                SecVerify.finishOAuthPage();
                CommonProgressDialog.dismissProgressDialog();
                // A null result is not forwarded, so the caller then hears nothing.
                if (data != null) {
                    Log.d(TAG, "verify completed");
                    if (null != callback) {
                        callback.onComplete(data);
                    }
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                // Builds the same code-message-cause string as preVerify, then closes the page
                // before notifying the caller.
                CommonProgressDialog.dismissProgressDialog();
                Log.e(TAG, "verify failed", e);
                int code = e.getCode();
                String message = e.getMessage();
                Throwable cause = e.getCause();
                String causeMsg = null;
                if (cause != null) {
                    causeMsg = cause.getMessage();
                }
                String result = "" + code + "" + message;
                if (!TextUtils.isEmpty(causeMsg)) {
                    result += "" + causeMsg;
                }
                Log.i(TAG, result);
                SecVerify.finishOAuthPage();
                if (null != callback) {
                    callback.onFailure(result);
                }
                // The brand handling runs last, after the caller's onFailure has returned.
                dealWithOppo(activity, causeMsg);
            }
        });
    }
}
