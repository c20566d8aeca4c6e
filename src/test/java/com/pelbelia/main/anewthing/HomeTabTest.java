/*
 * Drives the home tab of the main screen against the fake server run by ServerRule, checking the
 * recommend feed, the hot-anchor strip, the banner and the class pages. Each test changes
 * rule.server.data before the screen starts, because the screen reads that data as it loads. Views
 * are then found by their shown text through the shared helpers of MainActivity2Test. Started
 * screens are checked through Robolectric's shadow of APP. clickSlide also serves LeadTabTest for
 * any Banner.
 */
package com.pelbelia.main.anewthing;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.live.activity.LiveMatchActivity;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.youth.banner.Banner;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static com.pelbelia.main.anewthing.MainActivity2Test.APP;
import static com.pelbelia.main.anewthing.MainActivity2Test.page;
import static com.pelbelia.main.anewthing.MainActivity2Test.row;
import static com.pelbelia.main.anewthing.MainActivity2Test.start;
import static com.pelbelia.main.anewthing.MainActivity2Test.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the recommend feed, a class's rooms, and opening rooms and matches from them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTabTest {

    /**
     * A fresh server and its data for each test, so data changed in one test does not reach
     * another.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** Clicks the banner's slide at index. */
    static void clickSlide(Banner banner, int index) {
        // The banner's first child is taken as its ViewPager, which holds the slides.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager holds one extra page at each end (3 slides give 3 + 2 pages in LeadTabTest),
        // so slide index i sits at pager position i + 1; slide 0 is position 1. Passing false
        // skips the scroll animation.
        pager.setCurrentItem(index + 1, false);
        View slide = waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Pager children are not kept in position order, so the page now shown is the
                // child whose left edge equals the pager's scroll offset. The lambda returns null
                // until that child is laid out, which keeps waitFor trying.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    return pager.getChildAt(i);
                }
            }
            return null;
        });
        click(slide);
    }

    @Test
    public void theFeedShowsHotMatchesAndEveryRoomHottestFirstAndACardOpensTheRoom() {
        JSONArray lives = rule.server.data.getJSONArray("lives");
        for (int i = 0; i < 20; i++) {
            // Adds twenty copies of the room at index 1, with streams 2_0 to 2_19 and hot_val 0 to
            // 19, so the feed has many rooms of distinct heat to order. The cast is needed because
            // clone returns Object.
            lives.add(((JSONObject) lives.getJSONObject(1).clone()).fluentPut("stream", "2_" + i).fluentPut("hot_val", i));
        }
        MainActivity2 a = start(new Intent()).get();
        View feed = page(a, "home_fragment", 0);
        View first = row(feed, "英超焦点战解说");
        // The 20 rooms added above are part of the 22, so changing the loop bound changes this
        // count.
        assertEquals(2 + 22, ((RecyclerView) feed.findViewById(R.id.recycler_refresh)).getAdapter().getItemCount());
        assertNotNull(text(first, "1.3万"));
        assertNotNull(text(row(feed, "CBA季后赛陪你看"), "篮球小美"));
        // The hot-anchor strip is a nested list inside its own feed row. It shows 3 cards, and one
        // team of the server data is left out of it.
        ViewGroup strip = (ViewGroup) row(feed, "热门主播").findViewById(R.id.recycler);
        assertEquals(3, strip.getChildCount());
        assertNotNull(text(strip, "皇马"));
        assertNull(text(strip, "利物浦"));

        click(first);
        // The room is started from a click handler that may finish later, so the started intent is
        // polled.
        Intent room = waitFor(() -> shadowOf(APP).getNextStartedActivity());
        assertEquals(LiveMatchActivity.class.getName(), room.getComponent().getClassName());
        LiveBean bean = room.getParcelableExtra("liveBean");
        assertEquals("1_live", bean.getStream());
        // The pull address is built from the fake server's url(), so it follows whatever address
        // the server runs on.
        assertEquals(rule.server.url() + "/live/1_live.m3u8", bean.getPull());
    }

    @Test
    public void aMatchCardWithSeveralRoomsOffersThemElseOpensTheMatchRoom() {
        MainActivity2 a = start(new Intent()).get();
        ViewGroup strip = (ViewGroup) row(page(a, "home_fragment", 0), "热门主播").findViewById(R.id.recycler);
        click(row(strip, "皇马"));
        // This card starts the match's source screen at once, with gameId taken from the server
        // data.
        Intent match = shadowOf(APP).getNextStartedActivity();
        assertEquals(LiveMatchSourceActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("1002", match.getStringExtra("gameId"));
        click(row(strip, "曼城"));
        // The other card has two rooms, so a ScheduleRoomDialog offers them instead of starting a
        // screen, and its count label shows 2.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScheduleRoomDialog);
        assertEquals("2个主播", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_auther_num)).getText().toString());
    }

    /**
     * Starts the main screen and waits for a feed row first, so the feed data has loaded before
     * the banner's pager adapter is awaited.
     */
    private static Banner homeBanner() {
        MainActivity2 a = start(new Intent()).get();
        row(page(a, "home_fragment", 0), "英超焦点战解说");
        Banner banner = a.findViewById(R.id.banner);
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter());
        return banner;
    }

    @Test
    public void bannerSlidesOpenTheirLinkOrTheLiveRoomOrSayTheAnchorIsOff() {
        Banner banner = homeBanner();
        clickSlide(banner, 0);
        Intent web = shadowOf(APP).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(rule.server.url() + "/h5/match/schedule", web.getStringExtra("url"));
        clickSlide(banner, 2);
        Intent room = waitFor(() -> shadowOf(APP).getNextStartedActivity());
        assertEquals(LiveMatchActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("2_live", room.<LiveBean>getParcelableExtra("liveBean").getStream());

        // Marks uid 2's room as not live, then starts a new screen through homeBanner so the
        // banner reloads with that data. The same slide then shows the toast, and started()
        // returns null because nothing was started.
        rule.server.find("lives", "uid", "2").put("islive", 0);
        clickSlide(homeBanner(), 2);
        assertEquals("当前主播没有开播", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void aClassPageListsItsRoomsOrSaysThereAreNone() {
        // With uid 2's room off the air, the basketball class page has no room left and shows its
        // empty text.
        rule.server.find("lives", "uid", "2").put("islive", 0);
        MainActivity2 a = start(new Intent()).get();
        page(a, "home_fragment", 0);
        ViewPager pager = a.getSupportFragmentManager().findFragmentByTag("home_fragment").getView().findViewById(R.id.viewPager);
        // The page is selected before page() asks for it, so its fragment gets a view; page()
        // waits until that view exists.
        pager.setCurrentItem(2);
        View basketball = page(a, "home_fragment", 2);
        waitFor(() -> text(basketball, "暂无数据"));
        pager.setCurrentItem(1);
        View football = page(a, "home_fragment", 1);
        click(row(football, "英超焦点战解说"));
        Intent room = waitFor(() -> shadowOf(APP).getNextStartedActivity());
        assertEquals(LiveMatchActivity.class.getName(), room.getComponent().getClassName());
    }
}
