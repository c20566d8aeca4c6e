/*
 * Drives the official match room, LiveMatchSourceActivity, under Robolectric against the stub
 * server, opened with a gameId and a liveclassid extra. The room counts as ready once its share
 * button shows. Tests then read what is playing from the player container, pick items in dialogs
 * found by fragment tag, and check toasts, server data and the pages that web views load. The
 * static helpers click, passClickGuard, dialog, item and playing are also used by
 * LiveMatchActivityTest, so changing them affects both classes. Cast searches read their receivers
 * from the lelink.receivers system property, which tests may set and the teardown clears.
 */
package com.pelbelia.live.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.live.R;
import com.pelbelia.live.views.LiveGameMatchDataViewHolder;
import com.tencent.smtt.sdk.WebView;
import com.yemaoty.sportlive.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match room with the official streams. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchSourceActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void noReceivers() {
        // System properties are JVM-wide, so leftover receivers would let a later test's cast
        // search find devices it did not set.
        System.clearProperty("lelink.receivers");
    }

    private LiveMatchSourceActivity open(String gameId, String liveclassid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchSourceActivity.class)
                .putExtra("gameId", gameId).putExtra("liveclassid", liveclassid);
        LiveMatchSourceActivity a = Robolectric.buildActivity(LiveMatchSourceActivity.class, intent).setup().get();
        // The share button becomes visible only after the match data has loaded.
        ServerRule.await(() -> a.findViewById(R.id.img_share).getVisibility() == View.VISIBLE);
        return a;
    }

    static String playing(android.app.Activity a) {
        VideoView v = a.findViewById(R.id.play_container).findViewById(R.id.video_view);
        // Null when the container has no VideoView, as when the animation web view is shown or
        // nothing plays.
        return v == null ? null : shadowOf(v).getVideoPath();
    }

    static void click(android.app.Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks as a tap long after the last one, past the double-tap guard. */
    static void click(View view) {
        // Moves the clock past the guard, taps, then runs all pending main-looper work so dialogs
        // and toasts are in place when the call returns.
        passClickGuard();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void passClickGuard() {
        // Idling for one second moves the main looper's clock forward, so taps made in quick
        // succession within one test are seen as far apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Dialog dialog(android.support.v4.app.FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // Null once the fragment has been removed, which tests use to check that a dialog was
        // dismissed.
        return f == null ? null : f.getDialog();
    }

    static View item(RecyclerView rv, int position) {
        // A RecyclerView has no item views until it is measured and laid out; an exact 1080 by
        // 4000 pixel pass binds the rows, since findViewHolderForAdapterPosition returns null for
        // rows not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String line(String path) {
        return rule.server.url() + path;
    }

    @Test
    public void liveMatchPlaysItsFirstLineWithChatAndDataTabsAndJoinsTheChat() throws Exception {
        // Joins the chat of stream 01001 as a guest to see the enter message this room sends.
        RelayViewer other = new RelayViewer(rule.server, "-200000", "-200000", "01001");
        LiveMatchSourceActivity a = open("1001", "4");
        ServerRule.await(() -> playing(a) != null);
        assertEquals(line("/live/1001_hd.m3u8"), playing(a));
        // Exactly one toast was shown, the switch-to-video notice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("已切换到视频直播", ShadowToast.getTextOfLatestToast());
        assertEquals(5, a.mTabHolders.length);
        assertTrue(a.mTabHolders[0] == a.liveChatRoomViewHolder);
        WebView status = a.mViewList.get(1).findViewById(R.id.webView);
        assertTrue(a.mTabHolders[1] instanceof LiveGameMatchDataViewHolder);
        // The data tab URL is the base plus the gameId, then /liveclassid/ and the class: 1001 and
        // 4 give base + 1001/liveclassid/4.
        assertEquals(HtmlConfig.GAME_MATCH_STATUS_DATA + "1001/liveclassid/4",
                shadowOf((android.webkit.WebView) status.getView()).getLastLoadedUrl());
        assertTrue(ServerRule.page(status).contains("比分 2 : 1"));
        assertTrue(other.awaitMessage("enter").getString("user_nicename").startsWith("游客"));
    }

    @Test
    public void endedMatchShowsItsScoreAndNotStartedOnePlaysWithoutThePanel() {
        // Game 1003 has ended: its status and the 3:1 score are shown, there is no cast button and
        // nothing plays.
        LiveMatchSourceActivity ended = open("1003", "4");
        ServerRule.await(() -> "已结束".equals(((TextView) ended.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals("3:1", ((TextView) ended.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.GONE, ended.findViewById(R.id.img_cast).getVisibility());
        assertNull(playing(ended));

        // Game 1002 has not started: it still plays its hd line, with the score panel hidden and
        // casting offered.
        LiveMatchSourceActivity notStarted = open("1002", "4");
        ServerRule.await(() -> playing(notStarted) != null);
        assertEquals(line("/live/1002_hd.m3u8"), playing(notStarted));
        assertEquals(View.GONE, notStarted.findViewById(R.id.ll_score).getVisibility());
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.img_cast).getVisibility());
    }

    @Test
    public void switchingTheLinePlaysTheChosenOne() {
        LiveMatchSourceActivity a = open("1001", "4");
        click(a, R.id.img_toggle_line);
        RecyclerView lines = dialog(a, "ToggleLineDialogFramgent").findViewById(R.id.recycler);
        // Row 0 is the line already playing, marked with the current_playing suffix.
        assertEquals("高清线路" + a.getString(R.string.current_playing), ((TextView) item(lines, 0)).getText().toString());
        // Picking the current line again only toasts and keeps the dialog; picking row 1 switches
        // to the sd stream and removes the dialog.
        click(item(lines, 0));
        assertEquals(a.getString(R.string.playing_links_now), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog(a, "ToggleLineDialogFramgent").isShowing());
        click(item(lines, 1));
        assertEquals(line("/live/1001_sd.m3u8"), playing(a));
        assertNull(dialog(a, "ToggleLineDialogFramgent"));
    }

    @Test
    public void videoAndAnimationLive() {
        // Game 2001 in class 5 has only an animation line, loaded from the https base; asking for
        // video then toasts that there is no video line.
        LiveMatchSourceActivity anim = open("2001", "5");
        WebView page = anim.findViewById(R.id.play_container).findViewById(R.id.webView);
        assertEquals(rule.server.httpsUrl() + "/h5/animation/2001", shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
        assertTrue(ServerRule.page(page).contains("湖人 vs 勇士"));
        assertEquals("已切换到动画直播", ShadowToast.getTextOfLatestToast());
        click(anim, R.id.liveanimation_btn);
        click(anim, R.id.chooselive_btn);
        assertEquals("暂无视频直播线路", ShadowToast.getTextOfLatestToast());

        // Game 1001 has both: clive_btn shows the chooser, choosing animation hides it and swaps
        // the VideoView for a web view, and the reverse path plays the hd line again.
        LiveMatchSourceActivity both = open("1001", "4");
        click(both, R.id.clive_btn);
        assertEquals(View.VISIBLE, both.findViewById(R.id.chooseLive).getVisibility());
        click(both, R.id.chooseliveanimation_btn);
        assertEquals(View.GONE, both.findViewById(R.id.chooseLive).getVisibility());
        assertNull(playing(both));
        assertTrue(both.findViewById(R.id.play_container).findViewById(R.id.webView) != null);
        click(both, R.id.liveanimation_btn);
        click(both, R.id.chooselive_btn);
        assertEquals(line("/live/1001_hd.m3u8"), playing(both));
        assertEquals("已切换到视频直播", ShadowToast.getTextOfLatestToast());

        // An unknown game has no animation line, so choosing animation only toasts.
        LiveMatchSourceActivity unknown = open("9999", "4");
        click(unknown, R.id.clive_btn);
        click(unknown, R.id.chooseliveanimation_btn);
        assertEquals("暂无动画直播线路", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castToATvChangeDeviceAndStop() {
        // Two comma-separated receivers for the cast search to find.
        System.setProperty("lelink.receivers", "客厅电视,卧室电视");
        LiveMatchSourceActivity a = open("1001", "4");
        click(a, R.id.img_cast);
        Dialog cast = dialog(a, "OpenCastDialogFragment");
        RecyclerView devices = cast.findViewById(R.id.refreshView);
        assertEquals(View.VISIBLE, devices.getVisibility());
        assertEquals(2, devices.getAdapter().getItemCount());
        // With devices found, the action reads cancel instead of re-search.
        assertEquals(a.getString(R.string.cancel), ((TextView) cast.findViewById(R.id.tv_action)).getText().toString());
        click(item(devices, 0));
        assertEquals("Lelink  客厅电视连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cast).getVisibility());
        assertNull(dialog(a, "OpenCastDialogFragment"));

        // Change device reopens the list, which is closed without a choice; exiting needs the
        // confirm dialog and then hides the cast bar.
        click(a, R.id.tv_exchange_devices);
        click(dialog(a, "OpenCastDialogFragment").findViewById(R.id.img_close));
        click(a, R.id.tv_exit_cast);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_cast).getVisibility());
    }

    @Test
    public void castSearchWithoutReceiversOffersToSearchAgain() {
        LiveMatchSourceActivity a = open("1001", "4");
        click(a, R.id.img_cast);
        Dialog cast = dialog(a, "OpenCastDialogFragment");
        // With no receivers, the error shows and the action becomes re-search; setting a receiver
        // before tapping it makes the new search find exactly one.
        assertEquals(View.VISIBLE, cast.findViewById(R.id.tv_search_error).getVisibility());
        TextView action = cast.findViewById(R.id.tv_action);
        assertEquals(a.getString(R.string.re_search), action.getText().toString());
        System.setProperty("lelink.receivers", "客厅电视");
        click(action);
        assertEquals(1, ((RecyclerView) cast.findViewById(R.id.refreshView)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-xhdpi")
    public void fullScreenThenBackLeavesFullScreenBeforeTheRoom() {
        LiveMatchSourceActivity a = open("1001", "4");
        click(a, R.id.img_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        passClickGuard();
        // The first back only leaves landscape and restores the portrait player height; the room
        // stays open until img_back is tapped.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(403, a.findViewById(R.id.rl_player).getLayoutParams().height);
        assertFalse(a.isFinishing());
        click(a, R.id.img_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aViewerBelowTheRoomsChatLevelIsRefused() {
        rule.login("3");
        // A room of class 1 requires level 2 to chat; user 3 is below that, so the send is refused
        // with a toast.
        View chat = open("1001", "1").mViewList.get(0);
        ((EditText) chat.findViewById(R.id.et_input)).setText("好球");
        click(chat.findViewById(R.id.btn_send));
        assertEquals("等级达到2级才能发言", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCountsTheTaskAndCopyLinkCopiesTheRoomLink() {
        rule.login("3");
        // The config must be cached before the room opens.
        CommonAppConfig.getInstance().getConfig(config -> {
        });
        ServerRule.await(() -> CommonAppConfig.getInstance().getConfig() != null);
        // Baseline share count, compared with the count after sharing.
        int shared = rule.server.find("users", "id", "3").getJSONObject("tasks").getIntValue("SHARE_ROOM");
        LiveMatchSourceActivity a = open("1001", "4");
        click(a, R.id.img_share);
        RecyclerView items = dialog(a, "LiveShareDialogFragment").findViewById(R.id.recycler);
        // Viewers get four share items. Item 3 copies the room link, whose live parameter is
        // liveclassid_gameId: 4 and 1001 give live=4_1001. The server's page for that link names
        // the teams.
        assertEquals(4, items.getAdapter().getItemCount());
        click(item(items, 3));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(line("/h5/share/?live=4_1001"), link);
        assertTrue(ServerRule.page(link).contains("曼城 vs 阿森纳"));

        click(a, R.id.img_share);
        // Item 0 opens the system chooser. The wrapped send intent's text ends with the share
        // link, and the server counts the share once as a task.
        click(item(dialog(a, "LiveShareDialogFragment").<RecyclerView>findViewById(R.id.recycler), 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(line("/h5/share/100000?live=4_1001")));
        ServerRule.await(() -> rule.server.find("users", "id", "3").getJSONObject("tasks").getIntValue("SHARE_ROOM") == shared + 1);
    }
}
