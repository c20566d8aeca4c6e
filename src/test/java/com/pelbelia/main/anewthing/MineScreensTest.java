/*
 * Opens Mine's account screens from their entries on the main screen and checks them against
 * ServerRule's server: wallet and profit balances, signing out, profile editing, the shop and
 * private messages. mine logs in, starts the main screen and returns the Mine page through
 * UserListsTest.mine. open, from UserListsTest, clicks an entry and yields the started activity of
 * the given class. Balances are read by polling tv_content, since they arrive from the server
 * after the screen opens.
 */
package com.pelbelia.main.anewthing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.im.activity.ChatActivity;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.Screens.Answer;
import com.pelbelia.main.activity.EditProfileActivity;
import com.pelbelia.main.activity.MyAuthActivtiyTest;
import com.pelbelia.main.activity.MyCoinActivity;
import com.pelbelia.main.activity.MyProfitActivity;
import com.pelbelia.main.activity.SettingActivity;
import com.pelbelia.main.anewthing.ui.mine.TaskCenterActivity2;
import com.pelbelia.main.http.MainHttpUtil;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.pelbelia.main.Screens.action;
import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static com.pelbelia.main.anewthing.MainActivity2Test.APP;
import static com.pelbelia.main.anewthing.MainActivity2Test.row;
import static com.pelbelia.main.anewthing.UserListsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine's account screens, each opened from its entry on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The login must come before start, so the main screen loads Mine for that user.
     */
    private View mine(String uid) {
        rule.login(uid);
        return UserListsTest.mine(MainActivity2Test.start(new Intent()).get());
    }

    private static void assertContent(Activity a, String shown) {
        // Polls rather than asserting once, since the text is filled in only when the server
        // answers.
        waitFor(() -> shown.equals(((TextView) a.findViewById(R.id.tv_content)).getText().toString()));
    }

    @Test
    public void myCoinShowsTheBalanceWhichAClaimedRewardRaises() {
        View mine = mine("3");
        MyCoinActivity coin = open(row(mine, "我的钻石"), MyCoinActivity.class);
        // User 3 starts at 490. Claiming the SET_AVATAR reward adds 20, so a reopened wallet
        // screen reads 510.
        assertContent(coin, "余额：490钻石");
        click(coin.findViewById(R.id.btn_action));
        // The action button opens the page at HtmlConfig.DETAIL.
        assertEquals(HtmlConfig.DETAIL, shadowOf(APP).getNextStartedActivity().getStringExtra("url"));
        Answer reward = new Answer();
        MainHttpUtil.rewardTask("SET_AVATAR", reward);
        assertEquals("领取成功", reward.await());
        assertContent(open(row(mine, "我的钻石"), MyCoinActivity.class), "余额：510钻石");
    }

    @Test
    public void myProfitShowsTheGiftsReceivedAndGrowsWithAGift() {
        View mine = mine("1");
        assertContent(open(row(mine, "我的收益"), MyProfitActivity.class), "累计收益：520钻石");
        // The gift is sent as user 3 to user 1's room 1_live, then user 1 logs back in. The gift
        // adds 30 to user 1's total of 520, giving 550.
        rule.login("3");
        Answer sent = new Answer();
        LiveHttpUtil.sendGift("1", "1_live", "2", 3, sent);
        assertEquals("赠送成功", sent.await());
        rule.login("1");
        assertContent(open(row(mine, "我的收益"), MyProfitActivity.class), "累计收益：550钻石");
    }

    @Test
    public void signingOutEndsTheTokenAndStartsTheMainScreenAsAGuest() {
        View mine = mine("1");
        click(open(row(mine, "设置"), SettingActivity.class).findViewById(R.id.btn_action));
        assertFalse(CommonAppConfig.getInstance().isLogin());
        Intent next = shadowOf(APP).getNextStartedActivity();
        // The main screen starts in a new, cleared task, so the screens behind Mine do not stay on
        // the stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNotNull(text(UserListsTest.mine(MainActivity2Test.start(next).get()), "登录/注册"));
        // The signed-out token. Requests made with it are polled until the server answers with
        // code 700.
        String old = rule.server.url() + "/appapi/?service=User.getBaseInfo&uid=1&token=token1";
        waitFor(() -> ServerRule.page(old).startsWith("{\"code\":700"));
    }

    @Test
    public void aNewNicknameAndAvatarShowOnMineAndTheAvatarTaskCanBeClaimed() throws Exception {
        rule.login("2");
        ActivityController<MainActivity2> main = MainActivity2Test.start(new Intent());
        View mine = UserListsTest.mine(main.get());
        TaskCenterActivity2 tasks = open(mine.findViewById(R.id.tv_task_center), TaskCenterActivity2.class);
        // The task center lists the avatar task at 0 of 1 for user 2, and its action opens the
        // profile editor.
        EditProfileActivity edit = open(waitFor(() -> action(tasks.getWindow().getDecorView(), "上传头像 (0/1)")), EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.edit_name)).setText("新昵称");
        File photo = File.createTempFile("avatar", ".png");
        // The picked avatar is a PNG test resource copied to a temporary file, because the picker
        // helper takes a File.
        Files.copy(getClass().getResourceAsStream("/files/level_2.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MyAuthActivtiyTest.pick(edit, R.id.avatar, photo);
        click(edit.findViewById(R.id.btn_save));
        // Waiting for the editor to finish keeps the task check below from running before the save
        // completes.
        waitFor(edit::isFinishing);

        TaskCenterActivity2 again = open(mine.findViewById(R.id.tv_task_center), TaskCenterActivity2.class);
        // With the avatar set, the task reads 1 of 1 and its action becomes claimable.
        assertEquals("领取", waitFor(() -> action(again.getWindow().getDecorView(), "上传头像 (1/1)")).getText().toString());
        // Pausing and resuming the main screen makes Mine load the user again, showing the new
        // name and the chosen avatar in place of the default loading image.
        main.pause().resume();
        waitFor(() -> text(mine, "新昵称"));
        ImageView avatar = mine.findViewById(R.id.avatar);
        waitFor(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default_loading);
    }

    @Test
    public void theShopLoadsTheServersShopPage() {
        click(mine("1").findViewById(R.id.ll_store));
        // The shop entry's page is fetched from the server and checked for an item it lists.
        assertTrue(ServerRule.page(shadowOf(APP).getNextStartedActivity()).contains("<p>签名足球 800钻石</p>"));
    }

    @Test
    public void privateMessagesShowTheEmptyView() {
        ChatActivity chat = open(row(mine("1"), "私信"), ChatActivity.class);
        // User 1 has no private messages, so the chat screen shows the empty text.
        waitFor(() -> text(chat.getWindow().getDecorView(), "暂无数据"));
    }
}
