/*
 * Drives the one-tap sign-in in three steps: a pre-verification, then the consent step, then a
 * server call that trades the service's token for the account's id and login token. Both
 * verification steps report back to this activity through the two callback interfaces it
 * implements, and every failure ends up in the tip text. On success the login is stored in the app
 * config and the main screen restarts in a cleared task.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mob.secverify.datatype.VerifyResult;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import cn.raltenex.live.IPreVerifyCallback;
import cn.raltenex.live.ISecVerifyCallback;
import cn.raltenex.live.SecVerifyUtils;

/**
 * Sign-in by the phone's own number: the one-tap service verifies it, the server exchanges its
 * token for a login, which the app keeps; then the main screen starts anew.
 */
public class LoginActivity extends AbsActivity implements IPreVerifyCallback, ISecVerifyCallback {
    /**
     * Shows why the sign-in did not go through; only the failure and other-login callbacks set it.
     */
    private TextView mTip;

    public static void forward(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an activity needs a task of its own,
        // hence the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_login));
        mTip = findViewById(R.id.tv_tip);
        // A retry always starts again from pre-verification, not from the consent step, and
        // canClick gates repeated taps.
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            if (canClick()) {
                SecVerifyUtils.preVerify(this, this);
            }
        });
        // The first attempt starts as soon as the screen opens, without a tap.
        SecVerifyUtils.preVerify(this, this);
    }

    /** Pre-verified: the service may ask for the user's consent now. */
    @Override
    public void onComplete() {
        SecVerifyUtils.verify(this, this);
    }

    @Override
    public void onComplete(VerifyResult data) {
        // The service's token goes to the server, which answers with the user record as JSON in
        // info[0].
        MainHttpUtil.oneTapLogin(data.getToken(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 with an empty info also counts as a failure and goes through onFailure
                // with the server's message.
                if (code == 0 && info.length > 0) {
                    JSONObject user = JSON.parseObject(info[0]);
                    // The raw record is kept whole, beside the id and token read from it.
                    CommonAppConfig.getInstance().setLoginInfo(user.getString("id"), user.getString("token"), info[0]);
                    ToastUtil.show(msg);
                    // The main screen anew, the screens above it gone; a new account is asked for its invitation code.
                    Bundle extras = new Bundle();
                    extras.putBoolean("showInvite", user.getBooleanValue("is_new"));
                    RouteUtil.forward(mContext, RouteUtil.PATH_MAIN, extras, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                } else {
                    onFailure(msg);
                }
            }
        });
    }

    @Override
    public void onOtherLogin() {
        mTip.setText(R.string.mine_login_other_none);
    }

    @Override
    public void onUserCanceled() {
        finish();
    }

    @Override
    public void onFailure(String error) {
        // A null error shows only the failure text; otherwise the message follows after a
        // full-width colon.
        mTip.setText(getString(R.string.mine_login_failed) + (error == null ? "" : "：" + error));
    }
}
