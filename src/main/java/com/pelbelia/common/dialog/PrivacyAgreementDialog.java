/*
 * Shows a dialog with cancel and confirm buttons above a WebView that loads a fixed privacy page,
 * and reports which button was tapped to its own IDialogSelect callback. ShowDialog builds and
 * shows it. onCreate inflates the layout and starts the page load on the first show.
 */
package com.pelbelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.pelbelia.common.R;

public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {

    private TextView tv_cancel, tv_sure, tv_content;
    private String text;
    private IDialogSelect iDialogSelect;
    private Context context;
    private WebView mWebView;


    public PrivacyAgreementDialog(Context context, IDialogSelect iDialogSelect) {
        // Uses the default dialog theme, unlike CommonConfirmDialog, which passes R.style.dialog.
        super(context);
        this.iDialogSelect = iDialogSelect;
        this.context = context;
    }

    public static void ShowDialog(Context context, IDialogSelect iDialogSelect) {

        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(context, iDialogSelect);
        // Outside taps do not close the dialog, but back still cancels it, and that path calls
        // neither callback method.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_privacy);
        initViews();

    }


    private void initViews() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        mWebView = findViewById(R.id.webView);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        mWebView.loadUrl("https://privacy.example/index.php?g=portal&m=page&a=index&id=3");
    }

    @Override
    public void onClick(View view) {
        // A null callback leaves both buttons inert, so the dialog can then only be closed with
        // back.
        if (null == iDialogSelect) return;
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
            iDialogSelect.onCancel();
        } else if (view.getId() == R.id.tv_sure) {
            dismiss();
            iDialogSelect.onConfirm();
        }
    }


    public interface IDialogSelect {
        void onCancel();

        void onConfirm();
    }

}
