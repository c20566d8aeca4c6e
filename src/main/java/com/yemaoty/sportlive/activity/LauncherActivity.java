/*
 * The entry screen. If the agreement flag is saved, it skips straight to onConfirm. Otherwise the
 * privacy dialog later calls onConfirm or onCancel. Either way, the SecVerify utility is told the
 * outcome first, and then the app either moves on to the main route or closes.
 */
package com.yemaoty.sportlive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelbelia.common.dialog.PrivacyAgreementDialog;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.SpUtil;

import cn.raltenex.live.SecVerifyUtils;

/**
 * The start: asks for privacy consent on the first run, then opens the main screen.
 */
public class LauncherActivity extends AppCompatActivity implements PrivacyAgreementDialog.IDialogSelect {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "1" is written only by onConfirm, so the dialog keeps appearing until the user agrees
        // once.
        if ("1".equals(SpUtil.getInstance().getStringValue(SpUtil.PRIVACY_AGREED))) {
            onConfirm();
        } else {
            PrivacyAgreementDialog.ShowDialog(this, this);
        }
    }

    @Override
    public void onCancel() {
        SecVerifyUtils.submitPrivacyGrantResult(false);
        finish();
    }

    @Override
    public void onConfirm() {
        SecVerifyUtils.submitPrivacyGrantResult(true);
        // The flag is written on every confirmed start, including the starts that skipped the
        // dialog.
        SpUtil.getInstance().setStringValue(SpUtil.PRIVACY_AGREED, "1");
        NotchScreenManagerUtil.getInstance().setNotchInfo(this);
        // Notch information is recorded before the main screen opens.
        RouteUtil.forward(this, RouteUtil.PATH_MAIN, null);
        // Finishing takes the launcher off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
