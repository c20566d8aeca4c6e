/*
 * Robolectric tests of invites. MyInviteDetailActivity lists invitees by page, twenty to a page.
 * MainHttpUtil.setDistribut answers each invite code with a message. MyInviteActivity shows the
 * user's code and counts, and its share dialog copies the invite link. The second test relies on
 * call order: user 1 enters user 2's code first, so user 2 later sees one invitee. ServerRule.page
 * fetches a page's text, so the copied link and the rules page can be checked.
 */
package com.pelbelia.main.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.R;
import com.pelbelia.main.Screens.Answer;
import com.pelbelia.main.http.MainHttpUtil;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInviteActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Only Answer's onSuccess is overridden, so each expected message, refusals included, must
     * come back through it.
     */
    private String enter(String code) {
        Answer answer = new Answer();
        MainHttpUtil.setDistribut(code, answer);
        return answer.await();
    }

    @Test
    public void inviteesArePagedNewestFirst() {
        // Twenty-one records for agent 1 are added, their addtime rising by one each, so
        // newest-first order is well defined.
        for (int i = 0; i < 21; i++) {
            JSONObject invite = new JSONObject();
            invite.put("uid", "2");
            invite.put("agent_uid", "1");
            invite.put("income", 1);
            invite.put("addtime", 1600000000 + i);
            server.server.data.getJSONArray("agent_invites").add(invite);
        }
        server.login("1");
        MyInviteDetailActivity activity = Robolectric.buildActivity(MyInviteDetailActivity.class).setup().get();
        CommonRefreshView refresh = activity.findViewById(R.id.refreshView);
        RecyclerView list = refresh.findViewById(R.id.recycler_refresh);
        // The first page holds 20 rows, one load-more brings 23, and a further load ends with the
        // no-more text while the count stays 23.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        View first = waitFor(() -> list.getLayoutManager().findViewByPosition(0));
        assertNotNull(text(first, "看球的阿杰"));
        assertNotNull(text(first, "10钻石"));
        refresh.getmSmartRefreshLayout().autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        refresh.getmSmartRefreshLayout().autoLoadMore();
        waitFor(() -> text(refresh, "没有更多数据了"));
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void anInviteCodeIsEnteredOnceCountedAndItsLinkCopied() {
        server.login("1");
        // The order matters. The user's own code is refused, then an unknown code. A lowercase
        // code is then accepted, and after that any further code is refused because one was
        // already entered.
        assertEquals("不能填写自己的邀请码", enter("YM100001"));
        assertEquals("邀请码不存在", enter("YM999999"));
        assertEquals("邀请码填写成功", enter("ym100002"));
        assertEquals("已填写过邀请码", enter("YM100003"));

        server.login("2");
        // The empty callback only starts the config load; waiting until the cached config is
        // non-null makes it ready before MyInviteActivity is built.
        CommonAppConfig.getInstance().getConfig(config -> {
        });
        waitFor(() -> CommonAppConfig.getInstance().getConfig() != null);
        MyInviteActivity activity = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        waitFor(() -> text(activity.findViewById(R.id.tv_invite_code), "YM100002"));
        // User 2's count is 1 and reward 10, because of the code user 1 entered above.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_total_invite_num)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_invite_reward_num)).getText().toString());
        click(activity.findViewById(R.id.tv_invite_rightnow));
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LiveShareDialogFragment");
        RecyclerView items = share.getDialog().findViewById(R.id.recycler);
        // The dialog's RecyclerView is measured and laid out by hand at 1080 by 2000, so
        // findViewByPosition can return its last item.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 2000);
        // The last share item is expected to copy the invite link to the clipboard.
        click(items.getLayoutManager().findViewByPosition(items.getAdapter().getItemCount() - 1));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(HtmlConfig.SHARE_INVITE_URL + "YM100002", link);
        assertTrue(ServerRule.page(link).contains("您的好友篮球小美邀请你一起观看体育赛事"));
        click(activity.findViewById(R.id.tv_title_right));
        // page() also takes the started intent and fetches the page it points at.
        assertTrue(ServerRule.page(shadowOf(activity).getNextStartedActivity()).contains("每成功邀请一位好友，你获得10钻石"));
    }
}
