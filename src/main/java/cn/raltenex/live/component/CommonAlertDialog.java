/*
 * Wraps CommonConfirmDialog.showDialog: the message appears with cancel and confirm buttons.
 * Cancelling only closes the dialog. Confirming calls the listener's onComplete with null, so
 * listeners get no data from this dialog.
 */
package cn.raltenex.live.component;

import android.app.Activity;

import com.pelbelia.common.dialog.CommonConfirmDialog;

import cn.raltenex.live.ResultListener;

/**
 * A message with cancel and confirm, shown through CommonConfirmDialog; confirm reaches the listener.
 */
public class CommonAlertDialog {

    public static void showProgressDialog(Activity activity, String message, final ResultListener listener) {
        CommonConfirmDialog.showDialog(activity, message, new CommonConfirmDialog.IDialogSelect() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                listener.onComplete(null);
            }
        });
    }
}
