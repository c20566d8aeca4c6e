/*
 * Drives the anchor room activity end to end under Robolectric against the stub server held by
 * ServerRule, whose JSON tables (users, lives, guards) the tests both seed and read back. A room
 * is reached the way the app reaches it. watch builds a room card, lets CheckLivePresenter check
 * it and captures the Intent it starts. open then launches LiveMatchActivity with that Intent and
 * waits for the room to load. A RelayViewer joined to the same stream acts as another viewer, so
 * tests can assert what the activity sends over its socket and push messages back in. The click,
 * dialog, item and playing helpers are shared with LiveMatchSourceActivityTest.
 */
package com.pelbelia.live.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.views.LivePlayTxViewHolder;
import com.pelbelia.main.Screens;
import com.pelbelia.main.activity.UserHomeActivity;
import com.pelbelia.main.anewthing.ui.mine.TaskCenterActivity2;
import com.pelbelia.main.presenter.CheckLivePresenter;
import com.tencent.smtt.sdk.WebView;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.pelbelia.live.activity.LiveMatchSourceActivityTest.click;
import static com.pelbelia.live.activity.LiveMatchSourceActivityTest.dialog;
import static com.pelbelia.live.activity.LiveMatchSourceActivityTest.item;
import static com.pelbelia.live.activity.LiveMatchSourceActivityTest.passClickGuard;
import static com.pelbelia.live.activity.LiveMatchSourceActivityTest.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An anchor's room, opened as a room card opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchActivityTest {

    /**
     * Gives each test its own stub server and data; logins and every table lookup below go through
     * it.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The application whose shadow holds the queue of started activities read by watch,
     * assertLoginAsked and the profile test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What CheckLivePresenter starts for a room card of this anchor, or null. */
    private Intent watch(String uid, String stream) {
        // The presenter is given a plain, fully set-up activity as its host; the room activity is
        // started from it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveBean card = new LiveBean();
        card.setUid(uid);
        card.setStream(stream);
        // The card carries the nickname from the server's users table for this uid, so the uid
        // must exist there.
        card.setUserNiceName(rule.server.find("users", "id", uid).getString("user_nicename"));
        new CheckLivePresenter(home).watchLive(card);
        // Waits until a dialog has appeared and then been dismissed, meaning the presenter's check
        // against the server has finished; looking for a started activity any earlier would find
        // nothing yet.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Takes the intent off the shadow's queue, so a second read sees the next one; null when
        // the check refused to open the room, as with an anchor who is not live.
        return shadowOf(app).getNextStartedActivity();
    }

    private LiveMatchActivity open(String uid, String stream) {
        LiveMatchActivity a = Robolectric.buildActivity(LiveMatchActivity.class, watch(uid, stream)).setup().get();
        // The room counts as ready once the follower count has been filled in from the server and
        // the chat socket client exists, so tests can click and chat straight away.
        ServerRule.await(() -> ((TextView) a.findViewById(R.id.tv_concerned_num)).length() > 0 && a.mSocketClient != null);
        return a;
    }

    /**
     * Starts the app-wide config request with an empty callback and blocks until the config is
     * cached; tests whose screens read it call this before opening a room.
     */
    private static void loadConfig() {
        CommonAppConfig.getInstance().getConfig(config -> {
        });
        ServerRule.await(() -> CommonAppConfig.getInstance().getConfig() != null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the chat tab's lines. */
    private static String chat(LiveMatchActivity a) {
        // Page 0 of the view pager is the chat tab; each row of its recycler is a single TextView,
        // and the rows are joined with newlines so tests can search with contains.
        RecyclerView lines = a.mViewList.get(0).findViewById(R.id.recycler);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.getAdapter().getItemCount(); i++) {
            sb.append(((TextView) item(lines, i)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** The login screen was opened. */
    private void assertLoginAsked() {
        // Takes the next started activity off the queue; if none was started, next is null and
        // this call fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    private JSONObject user(String uid) {
        return rule.server.find("users", "id", uid);
    }

    private int coins(String uid) {
        return user(uid).getIntValue("coin");
    }

    @Test
    public void aRoomCardOpensTheAnchorsRoomWithPlayerTabsAndChat() throws Exception {
        // Uid and token -200000 join the relay without a login, so the room's enter broadcast can
        // be checked for a guest nickname.
        RelayViewer other = new RelayViewer(rule.server, "-200000", "-200000", "1_live");
        Intent intent = watch("1", "1_live");
        LiveBean bean = intent.getParcelableExtra("liveBean");
        // The pull address follows from the stream name: stream 1_live gives the server URL plus
        // /live/1_live.m3u8, and the player must be playing exactly that.
        assertEquals(rule.server.url() + "/live/1_live.m3u8", bean.getPull());
        LiveMatchActivity a = Robolectric.buildActivity(LiveMatchActivity.class, intent).setup().get();
        // The follower count 2 arrives asynchronously; waiting on it also means the room data has
        // loaded before the other assertions run.
        ServerRule.await(() -> "2".equals(text(a, R.id.tv_concerned_num)));
        assertEquals(bean.getPull(), playing(a));
        assertEquals("1.3万", text(a, R.id.tv_renqi));
        assertEquals(a.getString(R.string.concerned), text(a, R.id.tv_concerned));
        // Four tabs; pages 2 and 3 each fill their ll_list with one row from the server, and the
        // row texts are compared below once both have arrived.
        assertEquals(4, a.mTabHolders.length);
        ServerRule.await(() -> ((ViewGroup) a.mViewList.get(2).findViewById(R.id.ll_list)).getChildCount() == 1
                && ((ViewGroup) a.mViewList.get(3).findViewById(R.id.ll_list)).getChildCount() == 1);
        assertEquals("英超  曼城 2 : 1 阿森纳  直播中", ((TextView) ((ViewGroup) a.mViewList.get(2).findViewById(R.id.ll_list)).getChildAt(0)).getText().toString());
        assertEquals("1  篮球小美  520", ((TextView) ((ViewGroup) a.mViewList.get(3).findViewById(R.id.ll_list)).getChildAt(0)).getText().toString());
        assertTrue(other.awaitMessage("enter").getString("user_nicename").startsWith("游客"));
    }

    @Test
    public void aRoomNotLiveIsNotOpenedAndLiveSdk1PlaysOnTheTxPlayer() {
        // Setting islive to 0 in the lives table makes the presenter refuse the card: nothing is
        // started and a toast is shown instead.
        rule.server.find("lives", "uid", "1").put("islive", 0);
        assertNull(watch("1", "1_live"));
        assertEquals("主播暂未开播", ShadowToast.getTextOfLatestToast());
        // Anchor 2's room is expected to build the Tx player view holder.
        assertTrue(open("2", "2_live").mLivePlayViewHolder instanceof LivePlayTxViewHolder);
    }

    @Test
    public void chatReachesTheOtherViewersAsALineAndADanmu() throws Exception {
        // User 3 is logged in; the nickname and the LV1 prefix checked below come from that user's
        // server data.
        rule.login("3");
        RelayViewer other = new RelayViewer(rule.server, "2", "token2", "1_live");
        LiveMatchActivity a = open("1", "1_live");
        View chatPage = a.mViewList.get(0);
        ((EditText) chatPage.findViewById(R.id.et_input)).setText("好球");
        ViewGroup danmu = chatPage.findViewById(R.id.danmu_container);
        // Moves the clock past the click guard, because the send below is a raw performClick and
        // not the shared click helper.
        passClickGuard();
        chatPage.findViewById(R.id.btn_send).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time and stops as soon as the first danmu view is
        // attached, instead of draining the whole queue first.
        while (danmu.getChildCount() == 0 && !looper.isIdle()) {
            looper.runOneTask();
        }
        assertEquals("看球的阿杰：好球", ((TextView) danmu.getChildAt(0)).getText().toString());
        // The relay must forward the line to the other viewer with its content and the sender's
        // nickname.
        JSONObject line = other.awaitMessage("SendMsg");
        assertEquals("好球", line.getString("content"));
        assertEquals("看球的阿杰", line.getString("user_nicename"));
        assertTrue(chat(a).contains("LV1 看球的阿杰：好球"));
        // Sending also reports a barrage task to the server; the count lands in the user's tasks
        // object asynchronously, so the test waits for the object before reading it.
        ServerRule.await(() -> user("3").getJSONObject("tasks") != null);
        assertEquals(1, user("3").getJSONObject("tasks").getIntValue("SEND_BARRAGE"));

        // A line pushed in by the other viewer, user 2, must show in this chat with that sender's
        // level and name.
        other.send("{\"_method_\":\"SendMsg\",\"type\":0,\"content\":\"漂亮\"}");
        ServerRule.await(() -> chat(a).contains("LV2 篮球小美：漂亮"));
    }

    @Test
    public void chatBelowTheRoomsLevelIsRefused() throws Exception {
        rule.login("3");
        RelayViewer other = new RelayViewer(rule.server, "2", "token2", "1_live");
        LiveMatchActivity a = open("1", "1_live");
        // The room's chat level is set directly; at 2 the local check refuses user 3 with a toast
        // and sends nothing.
        a.mChatLevel = 2;
        a.sendMessage("好球");
        assertEquals("等级达到2级才能发言", ShadowToast.getTextOfLatestToast());
        a.mChatLevel = 1;
        a.sendMessage("再来一个");
        assertEquals("再来一个", other.awaitMessage("SendMsg").getString("content"));
        // Exactly one SendMsg reached the relay, so the refused line was never sent.
        assertEquals(1, other.received.stream().filter(m -> "SendMsg".equals(m.getString("_method_"))).count());
    }

    @Test
    public void coinsEarnedInTheTaskCentrePayAGiftShownToTheRoomAndALuckyGiftExplainsItself() throws Exception {
        rule.login("3");
        // The task centre runs first: claiming the avatar task raises user 3's coins on the server
        // to 510, which the gift dialog then shows.
        View tasks = Robolectric.buildActivity(TaskCenterActivity2.class).setup().get().getWindow().getDecorView();
        Screens.click(Screens.waitFor(() -> Screens.action(tasks, "上传头像 (1/1)")));
        ServerRule.await(() -> coins("3") == 510);
        RelayViewer other = new RelayViewer(rule.server, "2", "token2", "1_live");
        LiveMatchActivity a = open("1", "1_live");
        click(a.mViewList.get(0).findViewById(R.id.btn_gift));
        Dialog gifts = dialog(a, "LiveGiftDialogFragment");
        RecyclerView list = gifts.findViewById(R.id.recycler);
        // The gift list loads from the server; five gifts are expected before any is picked.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("钻石：510", text(gifts.getWindow().getDecorView(), R.id.tv_coin));
        // The gift at position 2 is sent once; the balance drops from 510 to 10, so that gift
        // costs 500.
        click(item(list, 2));
        click(gifts.findViewById(R.id.btn_send));
        JSONObject gift = other.awaitMessage("SendGift");
        assertEquals("跑车", gift.getString("giftname"));
        assertEquals(1, gift.getIntValue("giftcount"));
        // The gift also appears as a line in this room's own chat.
        ServerRule.await(() -> chat(a).contains("看球的阿杰送出 1个跑车"));
        assertEquals("钻石：10", text(gifts.getWindow().getDecorView(), R.id.tv_coin));
        assertEquals(10, coins("3"));

        // Position 3 is a lucky gift; its tip link opens a web view holder over the room that
        // loads the lucky-gift page.
        click(item(list, 3));
        click(gifts.findViewById(R.id.tv_luck_tip));
        assertTrue(a.mLiveLuckGiftTipViewHolder.isShowed());
        WebView tip = a.findViewById(R.id.webView);
        assertEquals(HtmlConfig.LUCK_GIFT_TIP, shadowOf((android.webkit.WebView) tip.getView()).getLastLoadedUrl());
        assertTrue(ServerRule.page(tip).contains("幸运星：20钻石"));
        // Back first closes the tip and leaves the room open.
        passClickGuard();
        a.onBackPressed();
        assertFalse(a.mLiveLuckGiftTipViewHolder.isShowed());
        assertFalse(a.isFinishing());
    }

    @Test
    public void giftsAskForALoginAChoiceAGuardAndEnoughCoins() {
        // Not logged in, so the first send asks for login before any gift checks.
        LiveMatchActivity a = open("1", "1_live");
        click(a.mViewList.get(0).findViewById(R.id.btn_gift));
        Dialog gifts = dialog(a, "LiveGiftDialogFragment");
        RecyclerView list = gifts.findViewById(R.id.recycler);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 5);
        click(gifts.findViewById(R.id.btn_send));
        assertLoginAsked();
        rule.login("3");
        // Logged in but with nothing chosen, the send gives the choose-gift toast.
        click(gifts.findViewById(R.id.btn_send));
        assertEquals(a.getString(R.string.live_choose_gift), ShadowToast.getTextOfLatestToast());
        // The gift at position 4 is for guards only and is refused for user 3.
        click(item(list, 4));
        click(gifts.findViewById(R.id.btn_send));
        assertEquals(a.getString(R.string.live_gift_guard_only), ShadowToast.getTextOfLatestToast());
        // User 2 has 200 coins, short of the 500-coin gift at position 2; the server refuses it
        // and the balance stays 200.
        rule.login("2");
        click(item(list, 2));
        click(gifts.findViewById(R.id.btn_send));
        ServerRule.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, coins("2"));
    }

    private Dialog openGuardWindow(LiveMatchActivity a) {
        // The guard button is on page 3; the buy dialog counts as loaded once its list shows two
        // guard options.
        click(a.mViewList.get(3).findViewById(R.id.btn_open_guard));
        Dialog guard = dialog(a, "LiveGuardBuyDialogFragment");
        ServerRule.await(() -> ((ViewGroup) guard.findViewById(R.id.ll_list)).getChildCount() == 2);
        return guard;
    }

    private static void buyFirstGuard(Dialog guard) {
        // Picks the first guard option and buys it; callers check the outcome through toasts and
        // server data.
        click(((ViewGroup) guard.findViewById(R.id.ll_list)).getChildAt(0));
        click(guard.findViewById(R.id.btn_buy));
    }

    @Test
    public void aGuardIsBoughtAndAnnouncedToTheRoom() throws Exception {
        rule.login("3");
        RelayViewer other = new RelayViewer(rule.server, "2", "token2", "1_live");
        LiveMatchActivity a = open("1", "1_live");
        Dialog guard = openGuardWindow(a);
        // The room has one guard before the purchase, and the BuyGuard broadcast then reports 2.
        assertEquals("守护 1", text(guard.getWindow().getDecorView(), R.id.tv_guard_info));
        buyFirstGuard(guard);
        assertEquals(2, other.awaitMessage("BuyGuard").getIntValue("guard_nums"));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        ServerRule.await(() -> chat(a).contains("看球的阿杰" + a.getString(R.string.guard_buy_msg)));
        // After buying, the local guard info says user 3 holds type 1, and the server has charged
        // the coins down to 190.
        assertEquals(1, a.mLiveGuardInfo.getMyGuardType());
        assertEquals(190, coins("3"));
    }

    @Test
    public void aGuardCannotStepDownNorGuardOneself() {
        // The first guard record is raised to type 2, after which user 2's purchase of the first
        // option is refused locally with the live_guard_higher toast.
        rule.server.data.getJSONArray("guards").getJSONObject(0).put("type", 2);
        rule.login("2");
        buyFirstGuard(openGuardWindow(open("1", "1_live")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_guard_higher), ShadowToast.getTextOfLatestToast());
        // The anchor cannot guard their own room; this refusal comes from the server, and neither
        // balance changes.
        rule.login("1");
        buyFirstGuard(openGuardWindow(open("1", "1_live")));
        ServerRule.await(() -> "不能守护自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, coins("2"));
        assertEquals(1000, coins("1"));
    }

    @Test
    public void followAndUnfollowTheAnchor() throws Exception {
        // A guest's follow tap only opens login.
        LiveMatchActivity guest = open("1", "1_live");
        click(guest, R.id.ll_concerned);
        assertLoginAsked();
        rule.login("3");
        RelayViewer other = new RelayViewer(rule.server, "2", "token2", "1_live");
        LiveMatchActivity a = open("1", "1_live");
        // User 3 already follows anchor 1, so the count starts at 2; one tap unfollows to 1 and
        // the next follows back to 2.
        assertEquals(a.getString(R.string.has_concerned), text(a, R.id.tv_concerned));
        click(a, R.id.ll_concerned);
        ServerRule.await(() -> "1".equals(text(a, R.id.tv_concerned_num)));
        assertEquals(a.getString(R.string.concerned), text(a, R.id.tv_concerned));
        click(a, R.id.ll_concerned);
        ServerRule.await(() -> "2".equals(text(a, R.id.tv_concerned_num)));
        assertEquals(a.getString(R.string.has_concerned), text(a, R.id.tv_concerned));
        // The follow posts a type 1 line to the room, whose content is the nickname followed by
        // the follow text.
        JSONObject line = other.awaitMessage("SendMsg");
        assertEquals(1, line.getIntValue("type"));
        assertEquals("看球的阿杰" + a.getString(R.string.live_follow_anchor), line.getString("content"));
    }

    @Test
    public void theAnchorClosesTheLiveAndTheViewersSeeItEnd() {
        LiveMatchActivity viewer = open("1", "1_live");
        // The close button shows only when the logged-in user is the room's anchor.
        assertEquals(View.GONE, viewer.findViewById(R.id.img_close_live).getVisibility());
        rule.login("1");
        LiveMatchActivity anchor = open("1", "1_live");
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.img_close_live).getVisibility());
        click(anchor, R.id.img_close_live);
        // Closing needs the confirm dialog; after it the anchor's activity finishes and the lives
        // record is set off air.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ServerRule.await(anchor::isFinishing);
        assertEquals(0, rule.server.find("lives", "uid", "1").getIntValue("islive"));
        // The viewer learns of the end over its chat socket and adds an end view as the root's
        // last child, which shows the anchor's name.
        ServerRule.await(() -> viewer.mLiveEndViewHolder != null);
        ViewGroup root = viewer.findViewById(R.id.rl_rootview);
        assertEquals("球评老王", text(root.getChildAt(root.getChildCount() - 1), R.id.tv_name));
    }

    @Test
    public void theAnchorLinksTheLiveToMatches() {
        rule.login("1");
        loadConfig();
        LiveMatchActivity a = open("1", "1_live");
        // For the anchor the share sheet has five items; the fifth opens the match link editor.
        click(a, R.id.img_share);
        RecyclerView items = dialog(a, "LiveShareDialogFragment").findViewById(R.id.recycler);
        assertEquals(5, items.getAdapter().getItemCount());
        click(item(items, 4));
        Dialog edit = dialog(a, "LiveEditMatchInfoDialogFragment");
        ServerRule.await(() -> edit.findViewById(R.id.recycler_refresh) != null
                && ((RecyclerView) edit.findViewById(R.id.recycler_refresh)).getAdapter().getItemCount() == 3);
        RecyclerView matches = edit.findViewById(R.id.recycler_refresh);
        // The match in row 1 is already linked and row 2 is toggled on, so saving leaves matchids
        // 1001 and 1002 in the lives record.
        assertEquals(R.mipmap.ic_orange_check_selected, check(item(matches, 1)));
        assertEquals(R.mipmap.ic_orange_check_default, check(item(matches, 2)));
        click(item(matches, 2).findViewById(R.id.rl_match_info));
        assertEquals(R.mipmap.ic_orange_check_selected, check(item(matches, 2)));
        click(edit.findViewById(R.id.btn_save));
        ServerRule.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("1001", "1002"), rule.server.find("lives", "uid", "1").getJSONArray("matchids"));
    }

    private static int check(View row) {
        // Identifies a row's check state by the drawable resource its image was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.img_check)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theAnchorTabShowsTheProfileAndTheHomePageTheUser() {
        loadConfig();
        LiveMatchActivity a = open("1", "1_live");
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        View page = a.mViewList.get(1);
        ServerRule.await(() -> text(page, R.id.tv_name).length() > 0);
        assertEquals("球评老王", text(page, R.id.tv_name));
        assertEquals("TA的等级：LV3", text(page, R.id.tv_anchor_level));
        assertEquals("2", text(page, R.id.tv_concerned_num));
        assertEquals("足球", text(page, R.id.tv_live_type));
        // Tapping the avatar starts the user home for the anchor's uid.
        click(page.findViewById(R.id.avatar));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(RouteUtil.EXTRA_UID));

        // The user home is built directly with the same uid extra, to check that it shows the
        // anchor's name and a fan count of 2.
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(app, UserHomeActivity.class).putExtra(RouteUtil.EXTRA_UID, "1")).setup().get();
        ServerRule.await(() -> text(home, R.id.tv_content).startsWith("球评老王"));
        assertTrue(text(home, R.id.tv_content).contains(home.getString(R.string.user_home_fans) + "2"));
    }
}
