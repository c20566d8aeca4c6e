package com.pelbelia.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.R;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltenex.live.SecVerifyUtils;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void oneTapSignsInAndTheLoginIsKept() {
        SecVerifyUtils.submitPrivacyGrantResult(true);
        LoginActivity activity = open();
        waitFor(activity::isFinishing);
        CommonAppConfig config = CommonAppConfig.getInstance();
        assertTrue(config.isLogin());
        assertNotNull(server.server.find("users", "id", config.getUid()));
        assertEquals(config.getUid(), config.getUserBean().getId());
        String uid = config.getUid();

        config.clearLoginInfo();
        waitFor(open()::isFinishing);
        assertEquals(uid, config.getUid());
    }

    @Test
    public void refusedVerificationIsShownAndNobodySignsIn() {
        SecVerifyUtils.submitPrivacyGrantResult(false);
        LoginActivity activity = open();
        TextView tip = activity.findViewById(R.id.tv_tip);
        waitFor(() -> tip.getText().toString().startsWith("登录失败"));
        assertFalse(activity.isFinishing());
        assertFalse(CommonAppConfig.getInstance().isLogin());

        SecVerifyUtils.submitPrivacyGrantResult(true);
        click(activity.findViewById(R.id.btn_login));
        waitFor(activity::isFinishing);
        assertTrue(CommonAppConfig.getInstance().isLogin());
    }

    @Test
    public void expiredLoginLeadsToSignIn() {
        LoginInvalidActivity activity = Robolectric.buildActivity(LoginInvalidActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_content));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
