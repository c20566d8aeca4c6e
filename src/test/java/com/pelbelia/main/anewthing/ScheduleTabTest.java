/*
 * Covers the schedule tab of MainActivity2: the followed, hot and match-class pages inside
 * main_sport_fragment, paging, subscribing, and the screen a match tap leads to. Every test enters
 * through schedule(), reads pages by index (0 followed, 1 hot, 2 and on per class), and checks
 * results both on screen and in rule.server.data. The tall screen qualifier gives the
 * RecyclerViews room to bind more rows, so rows further down can be found without scrolling.
 * Started screens are read from the application's queue through next() or started().
 */
package com.pelbelia.main.anewthing;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.live.activity.LiveMatchActivity;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule tab: followed, hot and per-class matches, subscribing, opening a match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScheduleTabTest {

    /**
     * Tests that change rule.server.data do so before the screen is started, so the first load
     * already reads the changed data.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Starts the main screen and taps the schedule button. The activity is returned so pages can
     * be looked up by fragment tag and index.
     */
    private static MainActivity2 schedule() {
        MainActivity2 a = start(new Intent()).get();
        click(a.findViewById(R.id.MainSport_btn));
        return a;
    }

    /**
     * Returns the resource id the subscribe icon's drawable was created from, so states compare as
     * R.mipmap constants rather than bitmaps.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_order)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Polls until the application has recorded a started intent, then consumes it. This covers
     * starts that happen only after a server reply.
     */
    private static Intent next() {
        return waitFor(() -> shadowOf(APP).getNextStartedActivity());
    }

    @Test
    public void followedHotAndLeaguePagesListTheirMatchesUnderDateHeaders() {
        rule.login("3");
        MainActivity2 a = schedule();
        // row returns the row holding the given name, and text returns null when that view lacks
        // the text. So a date is drawn in the 湖人 row but not the 皇马 row, meaning each date heads
        // only its first match, and 利物浦 is missing from the hot list.
        View hot = page(a, "main_sport_fragment", 1);
        assertNotNull(text(row(hot, "湖人"), "2025-05-18"));
        assertNull(text(row(hot, "皇马"), "2025-05-18"));
        assertNotNull(text(row(hot, "曼城"), "直播中"));
        assertNull(text(hot, "利物浦"));
        // The followed page lists only followed matches: 曼城 appears there but 皇马 does not.
        View followed = page(a, "main_sport_fragment", 0);
        row(followed, "曼城");
        assertNull(text(followed, "皇马"));

        View football = page(a, "main_sport_fragment", 2);
        assertNotNull(text(row(football, "利物浦"), "已结束"));
        assertNotNull(text(row(football, "曼城"), "2025-05-18"));
        // Tapping the 西甲 header on the class page narrows it to that league, so 皇马 shows up and 曼城
        // drops out.
        click(row(football, "西甲"));
        row(football, "皇马");
        assertNull(text(football, "曼城"));

        // img_data opens WebViewActivity on HtmlConfig.MATCH_SCHEDULE. ServerRule.page renders
        // that intent's page, which must contain the finished match as one line.
        click(a.findViewById(R.id.img_data));
        Intent data = next();
        assertEquals(WebViewActivity.class.getName(), data.getComponent().getClassName());
        assertEquals(HtmlConfig.MATCH_SCHEDULE, data.getStringExtra("url"));
        assertTrue(ServerRule.page(data).contains("<p>2025-05-17</p><p>19:30 英超 利物浦 3 : 1 切尔西 已结束</p>"));
    }

    @Test
    public void withoutMatchClassesTheFollowedAndHotPagesStillShow() {
        // With an empty liveclass array no class pages exist, yet page 1 must still load its
        // matches.
        rule.server.data.getJSONObject("config").put("liveclass", new JSONArray());
        row(page(schedule(), "main_sport_fragment", 1), "湖人");
    }

    @Test
    public void theHotListLoadsMorePageByPage() {
        JSONArray matches = rule.server.data.getJSONArray("matches");
        // Adds 18 copies of match 1 with unique id and gameId values and empty subs, so none
        // counts as subscribed. The adapter then holds 20 items after the first load and 21 after
        // autoLoadMore, so the remainder must arrive only as a second page.
        for (int i = 0; i < 18; i++) {
            JSONObject match = (JSONObject) matches.getJSONObject(1).clone();
            matches.add(match.fluentPut("id", "9" + i).fluentPut("gameId", "90" + i).fluentPut("subs", new JSONArray()));
        }
        View hot = page(schedule(), "main_sport_fragment", 1);
        CommonRefreshView refresh = hot.findViewById(R.id.refreshView);
        RecyclerView list = refresh.findViewById(R.id.recycler_refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        refresh.getmSmartRefreshLayout().autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void subscribingNeedsLoginAndCancellingAsksFirst() {
        // As a guest, tapping the subscribe icon opens LoginActivity and subscribes to nothing.
        MainActivity2 a = schedule();
        View hot = page(a, "main_sport_fragment", 1);
        assertEquals(R.mipmap.ic_subscribe, icon(row(hot, "皇马")));
        click(row(hot, "皇马").findViewById(R.id.img_order));
        assertEquals(LoginActivity.class.getName(), started());

        // Logged in as 1, subscribing must show the toast, switch the icon to
        // ic_subscribe_selected and add "1" to the subs of gameId 1002 in server data.
        rule.login("1");
        click(row(hot, "皇马").findViewById(R.id.img_order));
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> icon(row(hot, "皇马")) == R.mipmap.ic_subscribe_selected);
        assertTrue(rule.server.find("matches", "gameId", "1002").getJSONArray("subs").contains("1"));

        // Cancelling goes through a confirmation dialog, and only tv_sure reverts the icon and
        // removes "1" from subs.
        click(row(hot, "皇马").findViewById(R.id.img_order));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(text(confirm.getWindow().getDecorView(), "确定取消订阅该赛事吗？"));
        click(confirm.findViewById(R.id.tv_sure));
        waitFor(() -> "已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> icon(row(hot, "皇马")) == R.mipmap.ic_subscribe);
        assertFalse(rule.server.find("matches", "gameId", "1002").getJSONArray("subs").contains("1"));
    }

    @Test
    public void aMatchOpensItsOnlyRoomOrThePickerOfItsRooms() {
        MainActivity2 a = schedule();
        View hot = page(a, "main_sport_fragment", 1);
        // 皇马 has a single room, so the tap starts its screen at once with gameId 1002.
        click(row(hot, "皇马"));
        assertEquals("1002", next().getStringExtra("gameId"));

        // 曼城 has several rooms, so the tap opens a ScheduleRoomDialog. Picking an anchor's room
        // starts LiveMatchActivity and closes the picker, while 官方直播 starts
        // LiveMatchSourceActivity with gameId 1001.
        click(row(hot, "曼城"));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ScheduleRoomDialog);
        click(row(picker.getWindow().getDecorView(), "球评老王"));
        Intent room = next();
        assertEquals(LiveMatchActivity.class.getName(), room.getComponent().getClassName());
        assertFalse(picker.isShowing());
        click(row(hot, "曼城"));
        click(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "官方直播"));
        Intent official = next();
        assertEquals(LiveMatchSourceActivity.class.getName(), official.getComponent().getClassName());
        assertEquals("1001", official.getStringExtra("gameId"));

        // Tapping the finished match 利物浦 on the class page must start nothing.
        click(row(page(a, "main_sport_fragment", 2), "利物浦"));
        assertNull(started());
    }
}
