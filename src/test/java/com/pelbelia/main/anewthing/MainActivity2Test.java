/*
 * Starts MainActivity2 under Robolectric against ServerRule's fake server and checks tab
 * switching, the start-up dialogs (invitation code, update, maintenance, sign-in), store-review
 * mode, search and ranking, and the Mine tab's entries. The static helpers start, page, row,
 * started and APP are shared with the other tab tests. start waits for the home tab, page waits
 * for a tab's pager page, row climbs from shown text to its list item, and started pops the next
 * started activity. Tests set server data or log in through the rule before start, because the
 * screen reads both as it comes up.
 */
package com.pelbelia.main.anewthing;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.utils.DateFormatUtil;
import com.pelbelia.common.utils.LocationUtil;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.im.activity.ChatActivity;
import com.pelbelia.live.activity.RoomManageActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.Screens.Answer;
import com.pelbelia.main.activity.FansActivity;
import com.pelbelia.main.activity.FollowActivity;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.MyAuthActivtiy;
import com.pelbelia.main.activity.MyInviteActivity;
import com.pelbelia.main.activity.MyVideoActivity;
import com.pelbelia.main.activity.RankingListActivity;
import com.pelbelia.main.activity.SearchActivity;
import com.pelbelia.main.activity.ThreeDistributActivity;
import com.pelbelia.main.activity.UserHomeActivity;
import com.pelbelia.main.anewthing.ui.MainLeadFragment;
import com.pelbelia.main.anewthing.ui.leadnew.CommunityFavoriteListActivity;
import com.pelbelia.main.anewthing.ui.mine.TaskCenterActivity2;
import com.pelbelia.main.custom.BonusItemView;
import com.pelbelia.main.event.JumpMainEvent;
import com.pelbelia.main.http.MainHttpUtil;
import com.yemaoty.sportlive.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen started as the launcher starts it (the main route table needs the old main
 * screen, so it is started directly here): tabs, the invitation code, the start-up checks, search
 * and ranking, and the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    /**
     * The application of the Robolectric run; its shadow records the activities started, which
     * started() and the other tests read.
     */
    static final Application APP = RuntimeEnvironment.getApplication();

    @Rule
    public ServerRule rule = new ServerRule();

    static ActivityController<MainActivity2> start(Intent intent) {
        // setup drives the activity through create, start and resume. The wait then holds until
        // the home fragment is visible, the starting state every test assumes.
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class, intent).setup();
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("home_fragment").isVisible());
        return c;
    }

    /** The view of page index of the tab with this tag, once the tab has its pages. */
    static View page(MainActivity2 a, String tab, int index) {
        return waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tab);
            // Any step may still be missing while the tab loads. Returning null instead of
            // throwing keeps waitFor trying until the fragment, its view, the pager and the
            // adapter all exist.
            ViewPager pager = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.viewPager);
            // The cast needs the tab's pager to use a FragmentPagerAdapter. getItem(index) gives
            // that page's fragment, whose view stays null until it is created, so callers may have
            // to select the page first.
            return pager == null || pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        });
    }

    /** The list row that shows this text, once it is shown. */
    static View row(View root, String shown) {
        View v = waitFor(() -> text(root, shown));
        // Climbs from the matched text view to the direct child of its RecyclerView, the item view
        // whose click listener opens the item. The text must lie inside a RecyclerView, since the
        // loop stops nowhere else.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static String started() {
        // Returns null when no activity was started. Each call consumes one intent, so checks must
        // follow clicks in the same order.
        Intent next = shadowOf(APP).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The route's screen started. */
    static void assertRouted(String path, Class<?> screen) {
        // Compares the class name of the next started screen, consuming that intent as started()
        // does.
        assertEquals(screen.getName(), started());
    }

    private JSONObject config() {
        // The live config object of the server's data; changes to it are seen by the next app
        // request that reads config.
        return rule.server.data.getJSONObject("config");
    }

    @Test
    public void eachTabIsAddedOnceThenShownOrHiddenAndBackTwiceExits() {
        // The network provider is turned on so the start-up location request can register
        // LocationUtil's listener, which is checked below.
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<MainActivity2> c = start(new Intent());
        MainActivity2 a = c.get();
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("home_fragment");
        assertTrue(a.findViewById(R.id.home_btn).isSelected());
        assertTrue(shadowOf(location).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).contains(LocationUtil.getInstance()));
        click(a.findViewById(R.id.MainSport_btn));
        Fragment sport = fm.findFragmentByTag("main_sport_fragment");
        assertTrue(sport.isVisible());
        assertTrue(home.isHidden());
        assertTrue(a.findViewById(R.id.MainSport_btn).isSelected());
        click(a.findViewById(R.id.home_btn));
        // Going back to home returns the same fragment instance, which shows tabs are hidden and
        // shown rather than replaced.
        assertSame(home, fm.findFragmentByTag("home_fragment"));
        assertTrue(home.isVisible());
        assertTrue(sport.isHidden());
        assertFalse(a.findViewById(R.id.MainSport_btn).isSelected());

        // JumpMainEvent on the default EventBus switches tabs from outside the screen: 2 selects
        // the lead tab and 1 the sport tab. The switch may not be immediate, so it is awaited.
        EventBus.getDefault().post(new JumpMainEvent(2));
        waitFor(() -> fm.findFragmentByTag("lead_news_fragment") instanceof MainLeadFragment && fm.findFragmentByTag("lead_news_fragment").isVisible());
        assertTrue(a.findViewById(R.id.LeadNews_btn).isSelected());
        EventBus.getDefault().post(new JumpMainEvent(1));
        waitFor(sport::isVisible);

        // After recreate, the restored screen shows home again with the sport fragment hidden, so
        // restored fragments do not show over each other.
        c.recreate();
        FragmentManager again = c.get().getSupportFragmentManager();
        waitFor(() -> again.findFragmentByTag("home_fragment").isVisible());
        assertTrue(again.findFragmentByTag("main_sport_fragment").isHidden());

        a = c.get();
        // The first back press only shows the toast and keeps the activity; the second, right
        // after it, finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theInvitationCodeIsAskedForAndAnEmptyOneRefused() {
        // Logging in first lets the invitation dialog submit for uid 1, and the showInvite extra
        // makes the screen ask for the code.
        rule.login("1");
        start(new Intent().putExtra("showInvite", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入邀请码", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // An empty code is refused on the device with a toast, and the dialog stays open.
        click(dialog.findViewById(R.id.tv_sure));
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("YM100009");
        click(dialog.findViewById(R.id.tv_sure));
        // An unknown code comes back from the server as an error toast, and the dialog still stays
        // open.
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("YM100002");
        click(dialog.findViewById(R.id.tv_sure));
        waitFor(() -> !dialog.isShowing());
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
        // A valid code closes the dialog, and the server records uid 2 as the agent of uid 1.
        assertEquals("2", rule.server.find("agent_invites", "uid", "1").getString("agent_uid"));
    }

    @Test
    public void aNewVersionIsOfferedOnceADay() {
        // A server version of 1.1 makes the update prompt appear on start.
        config().put("version", "1.1");
        start(new Intent());
        Dialog prompt = waitFor(ShadowDialog::getLatestDialog);
        assertEquals("发现新版本 1.1，是否更新？", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // The prompt stores today's date string under last_show_date. The second start on the same
        // day finds it and shows nothing.
        assertEquals(DateFormatUtil.getCurTimeString3(), SpUtil.getInstance().getStringValue("last_show_date"));
        // Clears the recorded dialogs, so a null below means the second start showed no dialog at
        // all.
        ShadowDialog.reset();
        start(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMaintenanceNoticeComesInsteadOfTheUpdate() {
        config().put("version", "1.1");
        // With maintain_switch at 1, the maintenance notice shows maintain_tips as its text, and
        // the update prompt for 1.1 is not shown.
        config().put("maintain_switch", 1);
        config().put("maintain_tips", "今晚零点停机维护");
        start(new Intent());
        Dialog notice = waitFor(ShadowDialog::getLatestDialog);
        assertEquals("维护公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚零点停机维护", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void underStoreReviewNothingIsOfferedAndTheCommunityIsLeftOut() {
        // With app_examine_anzhuo at "0", the 1.1 update is not offered and the lead tab has 2
        // pages instead of 3, leaving out the community page.
        config().put("app_examine_anzhuo", "0");
        config().put("version", "1.1");
        // The config is fetched and cached with an empty callback, then awaited, so the screen
        // already sees the review flag when it builds its tabs.
        CommonAppConfig.getInstance().getConfig(config -> {
        });
        waitFor(() -> CommonAppConfig.getInstance().getConfig());
        MainActivity2 a = start(new Intent()).get();
        assertNull(ShadowDialog.getLatestDialog());
        click(a.findViewById(R.id.LeadNews_btn));
        page(a, "lead_news_fragment", 0);
        ViewPager pager = a.getSupportFragmentManager().findFragmentByTag("lead_news_fragment").getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void theSignInPopupShowsTheRunAndClaimsTodaysCoinsOnce() {
        // User 3's server data holds a 2-day run not yet claimed today, so the sign-in popup shows
        // on start.
        rule.login("3");
        ActivityController<MainActivity2> c = start(new Intent());
        MainActivity2 a = c.get();
        ViewGroup days = waitFor(() -> a.findViewById(R.id.ll_days));
        assertEquals("已连续签到2天", ((TextView) a.findViewById(R.id.tv_count_day)).getText().toString());
        assertEquals(7, days.getChildCount());
        // Of the seven day cells, the first two (i < 2) are marked; the third, labelled day 3, is
        // today's.
        for (int i = 0; i < 7; i++) {
            assertEquals(i < 2, ((BonusItemView) days.getChildAt(i).findViewById(R.id.img_day)).isSelected());
        }
        assertEquals("第3天", ((TextView) days.getChildAt(2).findViewById(R.id.tv_day)).getText().toString());
        click(a.findViewById(R.id.tv_sure));
        // Claiming closes the popup, and the server raises count_day to 3, which is checked at the
        // end.
        waitFor(() -> "签到成功，获得30钻石".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.findViewById(R.id.ll_days));

        click(a.findViewById(R.id.MainMine_btn));
        // Opening Mine refreshes the user. bonus 1 means today is claimed, so the popup does not
        // come back and the sign-in entry only shows a toast.
        waitFor(() -> CommonAppConfig.getInstance().getUserBean().getBonus() == 1);
        assertNull(a.findViewById(R.id.ll_days));
        click(a.findViewById(R.id.ll_signin));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rule.server.find("users", "id", "3").getIntValue("count_day"));
    }

    @Test
    public void theSignInRunGoesOnTheNextDayAndEndsAfterAMissedOne() {
        rule.login("1");
        JSONObject user = rule.server.find("users", "id", "1");
        // User 1 has a 3-day run whose last claim was yesterday. requestBonus is called directly,
        // and Answer.await blocks until the reply, whose first info string is JSON.
        user.fluentPut("count_day", 3).fluentPut("bonus", 1).put("bonus_date", LocalDate.now().minusDays(1).toString());
        Answer next = new Answer();
        MainHttpUtil.requestBonus(next);
        next.await();
        // bonus 0 means today is not yet claimed, and bonus_day 4 means today would be the fourth
        // day of the run.
        assertEquals(0, JSON.parseObject(next.info[0]).getIntValue("bonus"));
        assertEquals(4, JSON.parseObject(next.info[0]).getIntValue("bonus_day"));
        // With the last claim two days ago, a day was missed: count_day falls back to 0 and today
        // becomes day 1.
        user.fluentPut("bonus", 1).put("bonus_date", LocalDate.now().minusDays(2).toString());
        Answer missed = new Answer();
        MainHttpUtil.requestBonus(missed);
        missed.await();
        assertEquals(0, JSON.parseObject(missed.info[0]).getIntValue("count_day"));
        assertEquals(1, JSON.parseObject(missed.info[0]).getIntValue("bonus_day"));
    }

    @Test
    public void searchAndRankingAskForLogin() {
        MainActivity2 a = start(new Intent()).get();
        // As a guest, the message button routes to login, while search opens for guests too.
        click(a.findViewById(R.id.btn_msg));
        assertRouted("/main/LoginActivity", LoginActivity.class);
        click(a.findViewById(R.id.search_button));
        assertEquals(SearchActivity.class.getName(), started());
        rule.login("1");
        // Once logged in, the same button opens the ranking list.
        click(a.findViewById(R.id.btn_msg));
        assertEquals(RankingListActivity.class.getName(), started());
        click(a.findViewById(R.id.LeadNews_btn));
        click(waitFor(() -> a.findViewById(R.id.ll_search)));
        assertEquals(SearchActivity.class.getName(), started());
    }

    @Test
    public void mineShowsTheLoginPanelToAGuest() {
        MainActivity2 a = start(new Intent()).get();
        click(a.findViewById(R.id.MainMine_btn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_user_info).getVisibility());
        click(a.findViewById(R.id.ll_not_login));
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void mineShowsTheUserAndEachItemAndEntryOpensItsScreen() {
        rule.login("1");
        MainActivity2 a = start(new Intent()).get();
        // A logged-in start shows a popup first; tv_cancel dismisses it so Mine's entries can be
        // clicked.
        click(waitFor(() -> a.findViewById(R.id.tv_cancel)));
        click(a.findViewById(R.id.MainMine_btn));
        View mine = a.getSupportFragmentManager().findFragmentByTag("main_mine_fragment").getView();
        // Waits for Mine's list to show before reading user 1's name and anchor-level badge.
        row(mine, "我的收藏");
        assertEquals("球评老王", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.img_anchor_level).getVisibility());
        click(waitFor(() -> a.findViewById(R.id.tv_cancel)));

        // Pairs of label and expected screen; each row click must start exactly one screen, read
        // in order by started().
        Object[][] items = {{"我的作品", MyVideoActivity.class}, {"房间管理", RoomManageActivity.class},
                {"我的收藏", CommunityFavoriteListActivity.class}, {"三级分销", ThreeDistributActivity.class}};
        for (Object[] item : items) {
            click(row(mine, (String) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), started());
        }
        click(row(mine, "主播认证"));
        assertRouted("/main/MyAuthActivtiy", MyAuthActivtiy.class);

        // Parallel arrays in which views[i] opens screens[i], so both must keep the same length
        // and order.
        int[] views = {R.id.btn_follow, R.id.btn_fans, R.id.btn_msg, R.id.ll_zuanshi};
        Class<?>[] screens = {FollowActivity.class, FansActivity.class, ChatActivity.class, WebViewActivity.class};
        for (int i = 0; i < views.length; i++) {
            click(mine.findViewById(views[i]));
            assertEquals(screens[i].getName(), started());
        }
        // The wallet entry is clicked again because the loop consumed its first intent. This time
        // the page it loads is read for user 1's balance of 1000.
        click(mine.findViewById(R.id.ll_zuanshi));
        assertTrue(ServerRule.page(shadowOf(APP).getNextStartedActivity()).contains("余额：1000钻石"));
        click(row(mine, "三级分销"));
        assertTrue(ServerRule.page(shadowOf(APP).getNextStartedActivity()).contains("已邀请2人，累计收益20钻石"));
        click(mine.findViewById(R.id.ll_my_invite));
        assertRouted("/main/MyInviteActivity", MyInviteActivity.class);
        click(mine.findViewById(R.id.tv_task_center));
        assertRouted("/main/TaskCenterActivity2", TaskCenterActivity2.class);
        click(mine.findViewById(R.id.avatar));
        assertRouted("/main/UserHomeActivity", UserHomeActivity.class);

        // The sign-in entry reopens the popup for a user who has not claimed today.
        click(mine.findViewById(R.id.ll_signin));
        waitFor(() -> a.findViewById(R.id.ll_days));
    }
}
