/*
 * Shows a centered, content-sized confirmation dialog with a message and two buttons, and reports
 * which button was tapped to an IDialogSelect callback. showDialog builds and shows it. The layout
 * is inflated and the views are wired in onCreate, which the platform runs on the first show, so
 * the views do not exist right after construction.
 */
package com.pelbelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelbelia.common.R;

public class CommonConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tv_cancel, tv_sure, tv_content;
    private IDialogSelect iDialogSelect;
    private Context context;
    private String content;

    public static void showDialog(Context mContext, String content, IDialogSelect iDialogSelect) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(mContext, content, iDialogSelect);
        // Tapping outside or pressing back closes the dialog without calling either callback
        // method, since no cancel listener is set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }


    public CommonConfirmDialog(Context context, String content, IDialogSelect iDialogSelect) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
        this.iDialogSelect = iDialogSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_confirm);
        Window window = this.getWindow();
        // Centering plus WRAP_CONTENT sizes the window to the layout rather than to the theme's
        // default width.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        initViews();
    }


    public interface IDialogSelect {
        void onCancel();

        void onConfirm();
    }

    @Override
    public void onClick(View view) {
        // With a null callback, taps on either button are ignored and the dialog stays open.
        if (null == iDialogSelect) return;
        if (view.getId() == R.id.tv_cancel) {
            // The dialog is dismissed before the callback runs, so the callback always sees it
            // already closed.
            dismiss();
            iDialogSelect.onCancel();
        } else if (view.getId() == R.id.tv_sure) {
            dismiss();
            iDialogSelect.onConfirm();
        }
    }

    private void initViews() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_content = findViewById(R.id.tv_content);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_content.setText(content);
    }


}
