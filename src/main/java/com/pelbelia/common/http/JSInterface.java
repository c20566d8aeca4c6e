/*
 * Exposes four methods that page JavaScript can call once this object is registered on a WebView.
 * Each forwards to the matching IJsCallback method and does nothing when the callback is null.
 */
package com.pelbelia.common.http;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JSInterface {
    private Context context;
    private IJsCallback iJsCallback;

    public JSInterface(Context context, IJsCallback iJsCallback) {
        this.context = context;
        this.iJsCallback = iJsCallback;
    }

    @JavascriptInterface
    public void closePage() {
        // Methods marked @JavascriptInterface are invoked on a WebView background thread, so
        // callback implementations must move any UI work to the main thread.
        if (iJsCallback != null) {
            iJsCallback.closePage();
        }
    }

    @JavascriptInterface
    public void openTask() {
        if (iJsCallback != null) {
            iJsCallback.openTask();
        }
    }

    @JavascriptInterface
    public void openInvite() {
        if (iJsCallback != null) {
            iJsCallback.openInvite();
        }
    }

    @JavascriptInterface
    public void toUserHome(String uid) {
        if (iJsCallback != null) {
            iJsCallback.toUserHome(uid);
        }
    }


    public interface IJsCallback {
        void closePage();

        void openTask();

        void openInvite();

        void toUserHome(String uid);
    }
}
