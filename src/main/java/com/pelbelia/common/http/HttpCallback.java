/*
 * Subclasses must implement onSuccess, and the other hooks default to doing nothing. A loading
 * dialog appears only when showLoadingDialog returns true and createLoadingDialog returns a
 * dialog.
 */
package com.pelbelia.common.http;

import android.app.Dialog;

/**
 * The answer to a server call, delivered on the main thread: onSuccess with the response's code, msg
 * and the texts of its info elements, or onError; then onFinish.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    public void onFinish() {
    }

    public boolean showLoadingDialog() {
        return false;
    }

    public Dialog createLoadingDialog() {
        return null;
    }
}
