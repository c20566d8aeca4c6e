/*
 * Robolectric tests of MyTaskActivity. As user 3 the test claims a new-user task, switches to the
 * daily tab and claims a task there, and checks user 3's coins on the stub server after each
 * claim. Rows are found through Screens.action, by the text of their row. A separate check makes
 * sure every task key the stub server sends has an entry in TASK_ICON_MAP. The tall qualifier lets
 * all rows lay out.
 */
package com.pelbelia.main.activity;

import android.view.View;

import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.R;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelbelia.main.Screens.action;
import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyTaskActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void newUserTaskIsClaimedThenDailyTabShown() {
        server.login("3");
        View root = Robolectric.buildActivity(MyTaskActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> action(root, "上传头像"));
        // autoLoadMore must report false, so the list is expected not to start loading more rows.
        assertFalse(((CommonRefreshView) root.findViewById(R.id.refreshView)).getmSmartRefreshLayout().autoLoadMore());
        click(action(root, "上传头像"));
        waitFor(() -> "已领取".equals(action(root, "上传头像").getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The claim brings the balance to 510, and the daily claim later brings it to 515.
        assertEquals(510, server.server.find("users", "id", "3").getIntValue("coin"));

        click(root.findViewById(R.id.tab_daily));
        waitFor(() -> action(root, "分享直播间 (1/1)"));
        assertFalse(((CommonRefreshView) root.findViewById(R.id.refreshView)).getmSmartRefreshLayout().autoLoadMore());
        click(action(root, "分享直播间 (1/1)"));
        // The new-user rows must be gone once the daily tab is shown.
        assertNull(text(root, "上传头像"));
        waitFor(() -> "已领取".equals(action(root, "分享直播间 (1/1)").getText().toString()));
        assertEquals(515, server.server.find("users", "id", "3").getIntValue("coin"));
    }

    @Test
    public void everyTaskTheServerSendsHasAnIcon() {
        for (Object task : server.server.data.getJSONArray("tasks")) {
            // Each task's key must be in the map, so no task the server sends is left without an
            // icon.
            assertTrue(MyTaskActivity.TASK_ICON_MAP.containsKey(((com.alibaba.fastjson.JSONObject) task).getString("key")));
        }
    }
}
