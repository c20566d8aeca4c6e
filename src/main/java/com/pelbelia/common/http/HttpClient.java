/*
 * One OkHttpClient serves every call. A Builder turns a service name into a GET URL, adds the
 * stored uid and token at execute time, and enqueues the call while tracking it in mCalls. Each
 * call's Delivery shows an optional loading dialog. On the main thread it removes the call from
 * mCalls, parses the body, and picks onError, the login-expired path or onSuccess, followed by
 * onFinish. Removal from mCalls is the one gate: a call that cancel already removed is never
 * delivered.
 */
package com.pelbelia.common.http;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.utils.RouteUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the server's services: HttpClient.getInstance().get(service, tag).params(k, v).execute(callback).
 * Each request carries the signed-in uid and token; the answer {"code":0,"msg":"","info":[..]} reaches
 * the callback on the main thread, unless cancel(tag) dropped it.
 */
public class HttpClient {

    /** The code the server answers when the token doesn't belong to the uid. */
    public static final int CODE_LOGIN_INVALID = 700;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static HttpClient sInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    /** The calls whose answer is still to be delivered. */
    private final Set<Call> mCalls = Collections.synchronizedSet(new HashSet<Call>());

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    public Builder get(String service, String tag) {
        return new Builder(service, tag);
    }

    /** Drops the answers of the calls with this tag: nothing of them is delivered. */
    public void cancel(String tag) {
        synchronized (mCalls) {
            for (Iterator<Call> it = mCalls.iterator(); it.hasNext(); ) {
                Call call = it.next();
                // Every call with this tag is cancelled. Removing it from the set is what stops
                // delivery, because deliver checks membership first.
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    it.remove();
                }
            }
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public class Builder {
        private final String mTag;
        private final HttpUrl.Builder mUrl;

        Builder(String service, String tag) {
            mTag = tag;
            mUrl = HttpUrl.get(CommonAppConfig.HOST + "/appapi/").newBuilder().addQueryParameter("service", service);
        }

        public Builder params(String key, Object value) {
            // A null value is skipped rather than sent as the text null; other values are sent as
            // String.valueOf text.
            if (value != null) {
                mUrl.addQueryParameter(key, String.valueOf(value));
            }
            return this;
        }

        public void execute(HttpCallback callback) {
            CommonAppConfig config = CommonAppConfig.getInstance();
            // uid and token are read when execute runs, not when the builder is made; loginInvalid
            // later compares this token with the current one.
            mUrl.addQueryParameter("uid", config.getUid()).addQueryParameter("token", config.getToken());
            Call call = mOkHttpClient.newCall(new Request.Builder().url(mUrl.build()).tag(mTag).build());
            // The call is registered before it is enqueued, so no answer can arrive before it is
            // in the set.
            mCalls.add(call);
            call.enqueue(new Delivery(callback));
        }
    }

    private class Delivery implements Callback {
        private final HttpCallback mCallback;
        private Dialog mDialog;

        Delivery(HttpCallback callback) {
            mCallback = callback;
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (mCallback.showLoadingDialog()) {
                        mDialog = mCallback.createLoadingDialog();
                        if (mDialog != null) {
                            mDialog.show();
                        }
                    }
                }
            });
        }

        @Override
        public void onFailure(Call call, IOException e) {
            deliver(call, null);
        }

        @Override
        public void onResponse(Call call, Response response) {
            String body = null;
            try {
                // A non-2xx status leaves body null, so deliver treats it like a network failure.
                if (response.isSuccessful()) {
                    body = response.body().string();
                }
            } catch (IOException e) {
                body = null;
            } finally {
                response.close();
            }
            deliver(call, body);
        }

        private void deliver(final Call call, final String body) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // Dismisses the loading dialog even for a cancelled call, so cancel never
                    // leaves a dialog on screen.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // This is false when cancel already removed the call; then no callback method
                    // runs, not even onFinish.
                    if (!mCalls.remove(call)) {
                        return;
                    }
                    JSONObject json = null;
                    try {
                        json = body == null ? null : JSON.parseObject(body);
                    } catch (RuntimeException e) {
                        json = null;
                    }
                    if (json == null) {
                        mCallback.onError();
                    } else if (json.getIntValue("code") == CODE_LOGIN_INVALID) {
                        // The token is read back from the URL that was sent, so the check applies
                        // to the login that made this call.
                        loginInvalid(call.request().url().queryParameter("token"));
                        mCallback.onError();
                    } else {
                        JSONArray info = json.getJSONArray("info");
                        // A missing info array gives an empty array, never null. Each element is
                        // passed as its text, so object elements arrive as JSON strings for
                        // callers to parse.
                        String[] texts = new String[info == null ? 0 : info.size()];
                        for (int i = 0; i < texts.length; i++) {
                            texts[i] = info.getString(i);
                        }
                        // Every other code, including non-zero errors, goes to onSuccess, and
                        // callers check the code themselves.
                        mCallback.onSuccess(json.getIntValue("code"), json.getString("msg"), texts);
                    }
                    mCallback.onFinish();
                }
            });
        }
    }

    /** The login that sent this token has expired; an answer to an earlier login's call leaves the current one. */
    private static void loginInvalid(String sentToken) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        if (config.isLogin() && config.getToken().equals(sentToken)) {
            config.clearLoginInfo();
            EventBus.getDefault().post(new LoginInvalidEvent());
            RouteUtil.forward(RouteUtil.PATH_LOGIN_INVALID);
        }
    }
}
