/*
 * Turns the one-button simple-action layout into a settings screen whose button signs the user
 * out. main() sets the title and button text and wires the click to logout(), which sends the
 * server request, wipes the local login and restarts the main screen in a fresh task.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * Settings: sign out.
 */
public class SettingActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_action;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_setting));
        TextView logout = findViewById(R.id.btn_action);
        logout.setText(R.string.mine_logout);
        logout.setOnClickListener(v -> logout());
    }

    /** The server ends the token, the login is forgotten and the main screen starts anew as a guest. */
    private void logout() {
        // The request is sent and its answer is ignored. The empty onSuccess means the local
        // sign-out below runs at once, whether or not the server call succeeds.
        MainHttpUtil.logout(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        });
        CommonAppConfig.getInstance().clearLoginInfo();
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so Back from
        // the new main screen cannot reach pages of the signed-out user.
        RouteUtil.forward(mContext, RouteUtil.PATH_MAIN, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }
}
