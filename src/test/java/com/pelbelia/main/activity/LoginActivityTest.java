/*
 * Robolectric tests of signing in. The first test goes from the launcher through the Mine tab's
 * login entry into LoginActivity. That activity finishes by itself once signed in and starts the
 * main screen again on a cleared task. The other tests cover a refused verification and the
 * expired-login screen. The value passed to SecVerifyUtils.submitPrivacyGrantResult before
 * LoginActivity opens decides which outcome the test expects. Login state kept in CommonAppConfig
 * lasts across the steps of one test, and ServerRule's stub server holds the accounts.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.MainActivity2;
import com.yemaoty.sportlive.ServerRule;
import com.yemaoty.sportlive.activity.LauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.raltenex.live.SecVerifyUtils;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity open() {
        // setup() runs create, start and resume, so the activity begins signing in as soon as it
        // is opened.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The screen that the activity started next, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // with no start it is null and the line below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the intent hands its extras to the new screen, as a real start would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the launcher through Mine's login panel; signed in, the main screen starts anew. */
    private MainActivity2 signInFromMine() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher may show a dialog; confirming it through tv_sure lets the launcher go on to
        // the main screen.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            click(privacy.findViewById(R.id.tv_sure));
        }
        MainActivity2 guest = next(launcher, MainActivity2.class);
        click(guest.findViewById(R.id.MainMine_btn));
        click(guest.findViewById(R.id.ll_not_login));
        LoginActivity login = next(guest, LoginActivity.class);
        // Nothing is clicked in LoginActivity; it finishes on its own once the server confirms the
        // account.
        waitFor(login::isFinishing);
        assertTrue(CommonAppConfig.getInstance().isLogin());
        // peek leaves the intent in place, so next() below can still take it.
        Intent main = shadowOf(login).peekNextStartedActivity();
        // Only the two flags are masked in, so other flags do not matter, but both must be set so
        // the guest main screen's task is dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                main.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return next(login, MainActivity2.class);
    }

    @Test
    public void signingInFromMineLandsOnTheMainScreenAndANewAccountIsAskedForItsCode() {
        SecVerifyUtils.submitPrivacyGrantResult(true);
        MainActivity2 main = signInFromMine();
        String uid = CommonAppConfig.getInstance().getUid();
        // A new account's nickname is the prefix followed by its uid, as stored by the stub
        // server.
        assertEquals("用户" + uid, server.server.find("users", "id", uid).getString("user_nicename"));
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        assertEquals("请输入邀请码", ((TextView) invite.findViewById(R.id.tv_title)).getText().toString());
        click(invite.findViewById(R.id.tv_cancel));
        click(main.findViewById(R.id.MainMine_btn));
        // The Mine fragment is found by its tag, and the wait ends when a text that only appears
        // when signed in is shown.
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_mine_fragment").getView();
        waitFor(() -> text(mine, "我的收藏"));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals("用户" + uid, ((TextView) mine.findViewById(R.id.name)).getText().toString());

        // Local login info and recorded dialogs are cleared, so the second sign-in starts as a
        // guest; the server is expected to return the same uid and to ask for no code this time.
        CommonAppConfig.getInstance().clearLoginInfo();
        ShadowDialog.reset();
        signInFromMine();
        assertEquals(uid, CommonAppConfig.getInstance().getUid());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedVerificationIsShownAndNobodySignsIn() {
        // With false the activity is expected to show a failure tip and stay open.
        SecVerifyUtils.submitPrivacyGrantResult(false);
        LoginActivity activity = open();
        TextView tip = activity.findViewById(R.id.tv_tip);
        waitFor(() -> tip.getText().toString().startsWith("登录失败"));
        assertFalse(activity.isFinishing());
        assertFalse(CommonAppConfig.getInstance().isLogin());

        // Switching to true and pressing login again must then sign in and close the activity.
        SecVerifyUtils.submitPrivacyGrantResult(true);
        click(activity.findViewById(R.id.btn_login));
        waitFor(activity::isFinishing);
        assertTrue(CommonAppConfig.getInstance().isLogin());
    }

    @Test
    public void expiredLoginLeadsToSignIn() {
        LoginInvalidActivity activity = Robolectric.buildActivity(LoginInvalidActivity.class).setup().get();
        // Tapping tv_content is expected to start LoginActivity and finish this screen in the same
        // step.
        click(activity.findViewById(R.id.tv_content));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
