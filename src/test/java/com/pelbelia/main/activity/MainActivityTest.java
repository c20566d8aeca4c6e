/*
 * Robolectric tests of MainActivity's tabs and of NewsActivity, run against ServerRule's stub
 * data. A test opens the main screen on a tab by clicking that tab's title in tab_indicator, then
 * page() finds the page the ViewPager is showing. It waits for rows with row() or matchRow(),
 * clicks them, and checks what was started. The tall screen qualifier lets long lists lay out more
 * rows. Calling rule.login changes what the guest-only and follow pages show.
 */
package com.pelbelia.main.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.HtmlActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.live.activity.LiveMatchActivity;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old main screen's tabs and the news list against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MainActivityTest {
    /**
     * Starts are read from the application's shadow, so an activity started from any context in
     * the app is seen there.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public ServerRule rule = new ServerRule();

    /** The old main screen showing the tab with this title. */
    private static MainActivity open(String tab) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(a, tab);
        return a;
    }

    private static void tab(MainActivity a, String title) {
        // Waits for the title, since it may not be shown yet when setup returns.
        click(waitFor(() -> text(a.findViewById(R.id.tab_indicator), title)));
    }

    /** The page of the tab showing. */
    private static ViewGroup page(MainActivity a) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        return waitFor(() -> {
            // computeScroll applies any scroll still in progress, so scrollX is the selected
            // page's left edge; the frame whose left equals it is the page shown. With page width
            // W, page 1 has left W and is chosen once scrollX is W.
            pager.computeScroll();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ViewGroup frame = (ViewGroup) pager.getChildAt(i);
                // Frames with no children yet are skipped, so the wait goes on until the page is
                // filled.
                if (frame.getLeft() == pager.getScrollX() && frame.getChildCount() > 0) {
                    return frame;
                }
            }
            return null;
        });
    }

    /** The list row showing this text, once it is shown. */
    private static View row(View root, String shown) {
        View v = waitFor(() -> text(root, shown));
        // Climbs from the matched TextView to the RecyclerView's direct child, which is the row's
        // itemView that takes the click.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The match row of this home team, once it is shown. */
    private static View matchRow(RecyclerView list, String home) {
        return waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows without tv_home_team_name, such as other view types, give null and are
                // skipped.
                TextView team = list.getChildAt(i).findViewById(R.id.tv_home_team_name);
                if (team != null && home.equals(team.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    private String next() {
        // Waits because the start may only follow a server answer, and takes the intent off the
        // queue.
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        return next.getComponent().getClassName();
    }

    private LiveBean openedRoom() {
        Intent room = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(LiveMatchActivity.class.getName(), room.getComponent().getClassName());
        // The room passed in the liveBean extra tells which row or slide was opened.
        return room.getParcelableExtra("liveBean");
    }

    @Test
    public void homePlaysTheRecommendedMatchAndShowsHotMatchesNewsAndAnchors() {
        MainActivity a = open("首页");
        ViewGroup home = page(a);
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_player_home_team_name)).length() > 0);
        assertEquals("阿森纳", ((TextView) home.findViewById(R.id.tv_player_guest_team_name)).getText().toString());
        VideoView player = home.findViewById(R.id.play_container).findViewById(R.id.video_view);
        // The player path is the stub server's base url plus the recommended match's stream file.
        assertEquals(rule.server.url() + "/live/1001_hd.m3u8", shadowOf(player).getVideoPath());
        // The hot-match strip counts as loaded once it has exactly three children.
        ViewGroup strip = waitFor(() -> {
            ViewGroup hot = home.findViewById(R.id.recycler);
            return hot != null && hot.getChildCount() == 3 ? hot : null;
        });
        assertNotNull(text(strip, "湖人"));

        click(home.findViewById(R.id.v_text_view));
        assertEquals(NewsActivity.class.getName(), next());
        click(row(home.findViewById(R.id.recycler_hot_auth), "英超焦点战解说"));
        assertEquals("1_live", openedRoom().getStream());
        click(row(strip, "曼城"));
        // Clicking this match shows a ScheduleRoomDialog instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScheduleRoomDialog);
    }

    @Test
    public void homeMatchRowsOpenTheirRoomAndSubscribeAfterLogin() {
        ViewGroup home = page(open("首页"));
        RecyclerView list = home.findViewById(R.id.recycler_refresh);
        click(matchRow(list, "利物浦"));
        assertEquals(LiveMatchSourceActivity.class.getName(), next());
        click(matchRow(list, "广东"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScheduleRoomDialog);

        // Clicked as a guest, the order icon starts LoginActivity. After rule.login the same view
        // is clicked again, and the stub server must list uid 1 under match 1002's subs.
        View order = matchRow(list, "皇马").findViewById(R.id.img_order);
        click(order);
        assertEquals(LoginActivity.class.getName(), next());
        rule.login("1");
        click(order);
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rule.server.find("matches", "gameId", "1002").getJSONArray("subs").contains("1"));
    }

    @Test
    public void homeLinksJumpToTheScheduleAndTheRecommendedTabs() {
        MainActivity a = open("首页");
        ViewGroup home = page(a);
        ViewPager pager = a.findViewById(R.id.viewPager);
        row(home, "英超焦点战解说");
        click(text(home, "全部赛事"));
        // Item 1 of the main pager is expected for the all-matches link and item 2 for the more
        // link.
        assertEquals(1, pager.getCurrentItem());
        // page(a) is read again because the shown page changed.
        click(matchRow(page(a).findViewById(R.id.recycler_refresh), "皇马"));
        assertEquals(LiveMatchSourceActivity.class.getName(), next());
        // text() checks visibility only, not position, so the home page is still searched after
        // the pager has moved away from it.
        click(text(home, "更多"));
        assertEquals(2, pager.getCurrentItem());
        row(page(a), "CBA季后赛陪你看");
    }

    @Test
    public void recommendedTabOpensRoomsFromItsGridAndBannerAndTintsTheBar() {
        MainActivity a = open("推荐");
        ViewGroup recommend = page(a);
        ViewGroup strip = row(recommend, "推荐直播").findViewById(R.id.recycler);
        waitFor(() -> strip.getChildCount() == 3);
        click(row(recommend, "英超焦点战解说"));
        assertEquals("1", openedRoom().getUid());

        Banner banner = recommend.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, which can be used once its adapter is set.
        ViewPager slides = waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null ? (ViewPager) banner.getChildAt(0) : null);
        // Jumping without animation lets the slide be found by the same left-equals-scrollX rule
        // as page().
        slides.setCurrentItem(3, false);
        View slide = waitFor(() -> {
            for (int i = 0; i < slides.getChildCount(); i++) {
                if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                    return slides.getChildAt(i);
                }
            }
            return null;
        });
        // The test expects the tab bar to have this color while this slide is shown, before any
        // click.
        assertEquals(0xFFE6F4EA, ((ColorDrawable) a.findViewById(R.id.tab_indicator).getBackground()).getColor());
        click(slide);
        assertEquals("2", openedRoom().getUid());
    }

    @Test
    public void classFollowAndAnchorTabsListTheirRooms() {
        MainActivity a = open("篮球");
        click(row(page(a), "CBA季后赛陪你看"));
        assertEquals("2", openedRoom().getUid());
        assertNotNull(text(page(a), "篮球"));
        tab(a, "电竞");
        // A class with no rooms shows the empty text.
        waitFor(() -> text(page(a), "暂无数据"));

        tab(a, "关注");
        // As a guest the follow tab shows the not-logged-in text. After login as user 3, the same
        // tab lists both followed rooms.
        waitFor(() -> text(page(a), "暂未登录"));
        rule.login("3");
        tab(a, "主播");
        click(row(page(a), "CBA季后赛陪你看"));
        assertEquals("2", openedRoom().getUid());
        tab(a, "关注");
        row(page(a), "英超焦点战解说");
        row(page(a), "CBA季后赛陪你看");
    }

    @Test
    public void scheduleTabListsHotSubscribedAndClassMatchesAndOpensTheDataPage() {
        // Login comes before opening, so the schedule's subscribed list is the one for user 3.
        rule.login("3");
        MainActivity a = open("赛程");
        ViewGroup schedule = page(a);
        row(schedule, "湖人");
        click(text(schedule, "关注"));
        ViewGroup subscribed = waitFor(() -> {
            // The schedule holds its own ViewPager; its first child is taken as the subscribed
            // page once it has content.
            ViewGroup p = (ViewGroup) ((ViewPager) schedule.findViewById(R.id.viewPager)).getChildAt(0);
            return p.getChildCount() > 0 ? p : null;
        });
        click(row(subscribed, "曼城"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScheduleRoomDialog);
        click(text(schedule, "足球"));
        row(schedule, "利物浦");
        click(schedule.findViewById(R.id.img_data));
        // No wait: the data page is expected to start directly from the click.
        Intent data = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), data.getComponent().getClassName());
        assertEquals(HtmlConfig.MATCH_SCHEDULE, data.getStringExtra("url"));
    }

    @Test
    public void aScheduleTabListsTheMatchesOfItsOwnClass() {
        // The stub server's config is changed before the screen opens, so the schedule gets a
        // class with id 5 and match_show 1.
        rule.server.data.getJSONObject("config").put("liveclass", JSON.parseArray("[{\"id\": 5, \"name\": \"篮球\", \"match_show\": 1}]"));
        ViewGroup schedule = page(open("赛程"));
        click(text(schedule, "篮球"));
        waitFor(() -> text(schedule, "CBA"));
    }

    @Test
    public void videoFeedPlaysAVideoOfALaterPage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity a = open("热门视频");
        CommonRefreshView refresh = page(a).findViewById(R.id.refreshView);
        RecyclerView list = refresh.findViewById(R.id.recycler_refresh);
        // The first page has 10 videos, and one load-more brings 12. Position 11 is the last item;
        // it is scrolled to so its holder exists, and the started intent must carry that position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        refresh.getmSmartRefreshLayout().autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        click(waitFor(() -> list.findViewHolderForAdapterPosition(11)).itemView);
        Intent play = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(11, play.getIntExtra("position", 0));
        // The player is built from the clicked intent, so its title shows the video at position
        // 11.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals("快攻上篮", player.getTitle().toString());
    }

    @Test
    public void communityTabShowsItsPageAndNewsVideos() {
        MainActivity a = open("社区");
        ViewGroup community = page(a);
        WebView web = waitFor(() -> community.findViewById(R.id.webView));
        // getView() gives the wrapped platform WebView, whose shadow reports the last loaded url.
        assertEquals("http://site.example", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        click(text(community, "视频"));
        row(community, "勇士绝杀时刻");
    }

    @Test
    public void newsListsEachClassesNewsAndANewsOpensItsPage() {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The news list is ready when its adapter holds six items, the first class's news.
        RecyclerView football = waitFor(() -> {
            RecyclerView list = root.findViewById(R.id.recycler_refresh);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 6 ? list : null;
        });
        // A basketball headline is not in the first list; it only appears after the indicator
        // switches class.
        assertNull(text(football, "湖人末节追分未果，勇士客场险胜"));
        click(row(football, "国家德比前瞻：皇马巴萨伤停汇总"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The detail url is NEWS_DETAIL followed by the clicked news id, 4.
        assertEquals(HtmlConfig.NEWS_DETAIL + "4", page.getStringExtra("url"));

        click(text(a.findViewById(R.id.indicator), "篮球"));
        row(root, "湖人末节追分未果，勇士客场险胜");
    }
}
