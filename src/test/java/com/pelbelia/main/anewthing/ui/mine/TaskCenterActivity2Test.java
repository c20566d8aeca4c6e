/*
 * Tests TaskCenterActivity2 against the stub server for a logged-in user: claiming finished tasks,
 * routing unfinished ones, the sign-in strip and the watch rewards. Task buttons are found through
 * the task label with its progress, and coin balances are read straight from the server's user
 * record. The test instance subscribes itself to the default EventBus only around the tap that
 * should post JumpMainEvent, and keeps the event in jump.
 */
package com.pelbelia.main.anewthing.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.EditProfileActivity;
import com.pelbelia.main.event.JumpMainEvent;
import com.yemaoty.sportlive.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import static com.pelbelia.main.Screens.action;
import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivity2Test {
    /**
     * server.server is the stub's data store, and login must precede building the activity.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Stays null unless an event arrives while this instance is registered.
     */
    private JumpMainEvent jump;

    /**
     * With EventBus's default posting mode the handler runs on the posting thread, so jump is
     * already set when the posting tap returns.
     */
    @Subscribe
    public void onJump(JumpMainEvent event) {
        jump = event;
    }

    private TaskCenterActivity2 open(String uid) {
        server.login(uid);
        return Robolectric.buildActivity(TaskCenterActivity2.class).setup().get();
    }

    /**
     * getIntValue yields 0 when the user has no coin field.
     */
    private int coins(String uid) {
        return server.server.find("users", "id", uid).getIntValue("coin");
    }

    private String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void doneTasksAreClaimedOnceAndTheirCoinsShownInTheDetail() {
        TaskCenterActivity2 activity = open("3");
        View root = activity.getWindow().getDecorView();
        // The button is found through its label "上传头像 (1/1)", so the wait also checks the progress
        // shown.
        TextView claim = waitFor(() -> action(root, "上传头像 (1/1)"));
        assertEquals("领取", claim.getText().toString());
        assertEquals("进行中", action(root, "首次充值 (0/1)").getText().toString());
        // Claiming the avatar reward switches its button to 已领取 and leaves user 3 with 510 coins.
        click(claim);
        waitFor(() -> "已领取".equals(action(root, "上传头像 (1/1)").getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(510, coins("3"));
        // Tapping the claimed task again, then claiming the share task, raises the balance only to
        // 515. Together the two taps add just 5.
        click(action(root, "上传头像 (1/1)"));
        click(action(root, "分享直播间 (1/1)"));
        waitFor(() -> "已领取".equals(action(root, "分享直播间 (1/1)").getText().toString()));
        assertEquals(515, coins("3"));
        // tv_title_right opens the detail page, rendered by ServerRule.page, which must show the
        // new balance and the avatar reward line.
        click(root.findViewById(R.id.tv_title_right));
        String detail = ServerRule.page(shadowOf(activity).getNextStartedActivity());
        assertTrue(detail.contains("余额：515钻石"));
        assertTrue(detail.contains("任务奖励：上传头像 +20"));
    }

    @Test
    public void undoneTasksLeadToWhereTheyAreDone() {
        TaskCenterActivity2 activity = open("2");
        View root = activity.getWindow().getDecorView();
        // For user 2 the avatar task is not done, so its button leads to EditProfileActivity
        // instead of claiming.
        click(waitFor(() -> action(root, "上传头像 (0/1)")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        click(root.findViewById(R.id.tv_title_right));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HtmlConfig.DETAIL, next.getStringExtra("url"));

        // The default bus is process-wide, so unregistering in finally keeps this instance from
        // staying subscribed if the tap throws.
        EventBus.getDefault().register(this);
        try {
            click(action(root, "发送弹幕 (0/3)"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The danmaku task posts a jump to main tab index 0 and closes the task center.
        assertEquals(0, jump.getIndex());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAWatchTaskTheSignInStripStillShows() {
        // With no watch tasks, the sign-in strip and the task list must still fill in.
        server.server.data.getJSONArray("watch_tasks").clear();
        View root = open("3").getWindow().getDecorView();
        waitFor(() -> "已连续签到2天".equals(shown(root, R.id.tv_signin_num)));
        waitFor(() -> action(root, "上传头像 (1/1)"));
    }

    @Test
    public void signInStripAndWatchRewards() {
        View root = open("3").getWindow().getDecorView();
        // 可领取 appearing anywhere shows that the watch rewards have loaded.
        waitFor(() -> text(root, "可领取"));
        assertEquals("已连续签到2天", shown(root, R.id.tv_signin_num));
        assertEquals("已领取", shown(root, R.id.tv_day_02));
        assertEquals("30钻石", shown(root, R.id.tv_day_03));
        assertEquals("可领取", shown(root, R.id.tv_reward_status_two));
        assertEquals("5场比赛", shown(root, R.id.tv_reward_status_three));

        // Each tap on tv_get_reward claims the next claimable reward in order. The third tap finds
        // none left and toasts, and the balance ends at 505.
        click(root.findViewById(R.id.tv_get_reward));
        waitFor(() -> "已领取".equals(shown(root, R.id.tv_reward_status_one)));
        assertEquals("可领取", shown(root, R.id.tv_reward_status_two));
        click(root.findViewById(R.id.tv_get_reward));
        waitFor(() -> "已领取".equals(shown(root, R.id.tv_reward_status_two)));
        click(root.findViewById(R.id.tv_get_reward));
        waitFor(() -> "暂无可领取的奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(505, coins("3"));
    }
}
