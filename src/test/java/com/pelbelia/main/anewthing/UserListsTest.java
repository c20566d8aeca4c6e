/*
 * Opens each user-list screen from MainActivity2 — search, ranking, follows, fans and room admins
 * — and checks the names its list shows. Every test logs in through main(), reaches a screen with
 * open(), which taps an entry and builds the activity that tap started, and then compares the
 * rows' tv_name texts in order. Server-side changes are made through the app's own HTTP helpers or
 * read from rule.server before the list is reopened, so each list must reflect the change.
 */
package com.pelbelia.main.anewthing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.live.activity.RoomManageActivity;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.Screens.Answer;
import com.pelbelia.main.activity.FansActivity;
import com.pelbelia.main.activity.FollowActivity;
import com.pelbelia.main.activity.RankingListActivity;
import com.pelbelia.main.activity.SearchActivity;
import com.pelbelia.main.activity.UserHomeActivity;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static com.pelbelia.main.anewthing.MainActivity2Test.APP;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search, ranking, follows, fans and room admins, each opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Logs in before starting the activity, so the first requests already carry this uid.
     */
    private MainActivity2 main(String uid) {
        rule.login(uid);
        return MainActivity2Test.start(new Intent()).get();
    }

    /**
     * Taps the mine tab and returns the fragment's view, found by its tag. It is package-visible
     * so other tests can reuse it.
     */
    static View mine(MainActivity2 a) {
        click(a.findViewById(R.id.MainMine_btn));
        return a.getSupportFragmentManager().findFragmentByTag("main_mine_fragment").getView();
    }

    /** Clicks the entry and starts the screen it opened. */
    static <T extends Activity> T open(View entry, Class<T> screen) {
        // The intent is read from the application's queue, so a start from any context is seen. A
        // wrong target fails on the class name before anything is built.
        click(entry);
        Intent next = shadowOf(APP).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Reads only the RecyclerView's attached children, in on-screen order, so rows that are not
     * bound are not counted.
     */
    private static List<String> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_refresh);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Lists fill after a server reply, so the test polls until the names match exactly, in order
     * and with no extra rows.
     */
    private static void assertRows(Activity a, String... names) {
        waitFor(() -> rows(a).equals(Arrays.asList(names)));
    }

    private static void search(SearchActivity s, String key) {
        ((EditText) s.findViewById(R.id.et_keyword)).setText(key);
        click(s.findViewById(R.id.btn_search));
    }

    @Test
    public void searchListsTheUsersByNameOrIdAndARowOpensTheUsersHome() {
        MainActivity2 a = main("1");
        click(a.findViewById(R.id.LeadNews_btn));
        SearchActivity s = open(waitFor(() -> a.findViewById(R.id.ll_search)), SearchActivity.class);
        // A blank keyword is refused with 请输入关键词 before any result appears.
        search(s, " ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        search(s, "小美");
        assertRows(s, "篮球小美");
        // Searching "3" matches by id and yields 看球的阿杰. Tapping that row then starts
        // UserHomeActivity with "3" as EXTRA_UID.
        search(s, "3");
        assertRows(s, "看球的阿杰");
        click(((RecyclerView) s.findViewById(R.id.recycler_refresh)).getChildAt(0));
        Intent home = shadowOf(APP).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra(RouteUtil.EXTRA_UID));

        // A keyword that matches no one shows 暂无数据 and leaves no rows.
        search(s, "没有这个人");
        waitFor(() -> text(s.getWindow().getDecorView(), "暂无数据"));
        assertEquals(0, rows(s).size());
    }

    @Test
    public void aGiftSentMovesTheRanking() {
        MainActivity2 a = main("1");
        // The ranking is opened anew before and after the gift, so the second read reflects the
        // server's updated order.
        assertRows(open(a.findViewById(R.id.btn_msg), RankingListActivity.class), "球评老王", "篮球小美");
        Answer sent = new Answer();
        // Answer collects the callback's message, and await blocks until it arrives. 赠送成功 must
        // come back before the ranking is reopened, where the two names have swapped places.
        LiveHttpUtil.sendGift("2", "2_live", "3", 2, sent);
        assertEquals("赠送成功", sent.await());
        assertRows(open(a.findViewById(R.id.btn_msg), RankingListActivity.class), "篮球小美", "球评老王");
    }

    @Test
    public void aFollowIsListedUnderFollowsAndTheAnchorsFans() {
        MainActivity2 a = main("1");
        View mine = mine(a);
        // The callback does nothing. The test waits on the server's record of user 1 instead, so
        // the follows list is opened only after the follow is stored.
        CommonHttpUtil.setAttention("2", isAttention -> {
        });
        waitFor(() -> rule.server.find("users", "id", "1").getJSONArray("follows").contains("2"));
        assertRows(open(mine.findViewById(R.id.btn_follow), FollowActivity.class), "篮球小美");
        // Switching the login to 2 makes the fans screen load the anchor's followers, which
        // include the new follower 球评老王.
        rule.login("2");
        assertRows(open(mine.findViewById(R.id.btn_fans), FansActivity.class), "球评老王", "看球的阿杰");
    }

    @Test
    public void roomManageListsTheAnchorsAdmins() {
        View mine = mine(main("1"));
        // The 房间管理 row on the mine page lists the logged-in anchor's admins in server order.
        assertRows(open(MainActivity2Test.row(mine, "房间管理"), RoomManageActivity.class), "篮球小美", "看球的阿杰");
    }
}
