/*
 * Drives the community screens against the stub server: the paged list and its category pages,
 * posting a note with images, form validation, comments, likes, favourites, and sending a guest to
 * login. The helpers run the main looper by hand. start idles after setup, click moves the clock a
 * second before each tap, and list forces a fixed-size layout so view holders exist to inspect.
 * Each test checks both what the screens show and what landed in rule.server.data, so UI state and
 * stored state have to agree.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lcw.library.imagepicker.ImagePickerActivity;

import com.pelbelia.main.R;
import com.w4lle.library.NineGridlayout;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community, through the real screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Idling after setup runs the work posted during creation, such as the first request, before
     * the caller polls.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A note counts as loaded once tv_title is non-empty, so callers can read its fields directly.
     */
    private static CommunityNotesDetailActivity detail(String id) {
        CommunityNotesDetailActivity activity = start(CommunityNotesDetailActivity.class,
                new Intent().putExtra("id", id));
        ServerRule.await(() -> text(activity.findViewById(android.R.id.content), R.id.tv_title).length() > 0);
        return activity;
    }

    /**
     * The RecyclerView gets no real layout pass here. Measuring and laying it out at exactly 480
     * by 4000 binds enough holders for findViewHolderForAdapterPosition to find rows. It is called
     * again on every read so that rows added by a later load are laid out too.
     */
    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_refresh);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Throws a NullPointerException when the position has no bound holder, for example when the
     * row lies below the 4000-pixel layout.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps as a later tap, past the double-tap guard. */
    private static void click(View view) {
        // The main looper is idled again after the tap, so handlers posted by the click have run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean wentToLogin(Intent started) {
        // Accepts any LoginActivity by class-name suffix and treats a missing intent as no
        // redirect.
        return started != null && started.getComponent().getClassName().endsWith(".LoginActivity");
    }

    private static Intent nextStarted() {
        // Reads the application's queue, so starts made from any activity or the fragment are
        // caught.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void browseAllPagedThenByCategoryThenOpenANote() {
        // The fragment is hosted in a plain FragmentActivity. commitNow attaches it synchronously,
        // so its views exist when the next line runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LeadCommunityFragment.newInstance()).commitNow();
        View root = host.findViewById(android.R.id.content);
        // The first load gives 11 items and one load-more gives 13. A second load-more brings
        // nothing, so the page count stays at 2 and the item count at 13.
        ServerRule.await(() -> list(root).getAdapter().getItemCount() == 11);
        assertEquals("今晚一起看球", text(row(list(root), 1), R.id.tv_title));
        assertEquals("篮球", text(row(list(root), 3), R.id.tv_type));
        assertEquals("1", text(row(list(root), 3), R.id.tv_comment));
        com.pelbelia.common.custom.CommonRefreshView refresh = root.findViewById(R.id.refreshView);
        refresh.onLoadMore(null);
        ServerRule.await(() -> list(root).getAdapter().getItemCount() == 13);
        assertEquals("周末德比前瞻", text(row(list(root), 12), R.id.tv_title));
        refresh.onLoadMore(null);
        ServerRule.await(() -> refresh.getPageCount() == 2);
        assertEquals(13, list(root).getAdapter().getItemCount());

        // ll_basketball starts the type list with type 4. That intent is then built into
        // CommunityTypeListActivity, which shows 3 basketball notes.
        click(root.findViewById(R.id.ll_basketball));
        Intent byType = nextStarted();
        assertEquals(4, byType.getIntExtra("type", 0));
        CommunityTypeListActivity basketball = start(CommunityTypeListActivity.class, byType);
        View typeRoot = basketball.findViewById(android.R.id.content);
        ServerRule.await(() -> list(typeRoot).getAdapter().getItemCount() == 3);
        assertEquals("篮球", text(typeRoot, R.id.titleView));
        assertEquals("全明星投票进行中", text(row(list(typeRoot), 0), R.id.tv_title));
        assertEquals("篮球", text(row(list(typeRoot), 2), R.id.tv_type));

        // Tapping the second row opens the detail screen for note "6".
        click(row(list(typeRoot), 1));
        Intent opened = nextStarted();
        assertEquals(CommunityNotesDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("id"));
    }

    @Test
    public void postTwoImagesThenFindItListedWithThem() throws Exception {
        rule.login("2");
        // Storage permissions are granted up front, so the form can launch the image picker
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The two files have different lengths, 3 and 2 bytes, so the served copies can be told
        // apart by length later.
        File a = new File(dir, "a.jpg"), b = new File(dir, "b.png");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        AddCommunityNotesActivity form = start(AddCommunityNotesActivity.class, new Intent());
        assertEquals("发布", text(form.findViewById(android.R.id.content), R.id.tv_title_right));

        click(form.findViewById(R.id.img_add));
        // The picker is launched for a result under request code 23445. receiveResult hands back
        // the selectItems list as if the two files had been picked.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(23445, picker.requestCode);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()))));
        // Both images go into the grid and img_add is hidden.
        assertEquals(2, ((NineGridlayout) form.findViewById(R.id.iv_ngrid_layout)).getChildCount());
        assertEquals(View.GONE, form.findViewById(R.id.img_add).getVisibility());

        ((EditText) form.findViewById(R.id.edit_title)).setText("赛后复盘");
        ((EditText) form.findViewById(R.id.edit_content)).setText("两张图看懂本场的战术变化。");
        // rdb_finance sets the category. The stored note carries type 6, which the finance list is
        // opened with at the end.
        form.findViewById(R.id.rdb_finance).performClick();
        click(form.findViewById(R.id.tv_title_right));
        ServerRule.await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new note is the last entry of circles and must belong to user 2.
        JSONArray circles = rule.server.data.getJSONArray("circles");
        JSONObject note = circles.getJSONObject(circles.size() - 1);
        assertEquals("2", note.getString("uid"));
        assertEquals(6, note.getIntValue("type"));
        JSONArray images = note.getJSONArray("images");
        assertEquals(2, images.size());
        byte[][] served = new byte[2][];
        for (int i = 0; i < 2; i++) {
            // Image entries are paths relative to the server's url(). Each is fetched and read
            // fully.
            try (InputStream in = new URL(rule.server.url() + images.getString(i)).openStream()) {
                served[i] = in.readAllBytes();
            }
        }
        // Sorting by length makes the check independent of upload order: the 2-byte b.png comes
        // first and the 3-byte a.jpg second.
        Arrays.sort(served, (x, y) -> x.length - y.length);
        assertArrayEquals(new byte[]{4, 5}, served[0]);
        assertArrayEquals(new byte[]{1, 2, 3}, served[1]);

        // The type-6 list shows the new note first, under user 2's nickname and with both images.
        CommunityTypeListActivity finance = start(CommunityTypeListActivity.class, new Intent().putExtra("type", 6));
        View root = finance.findViewById(android.R.id.content);
        ServerRule.await(() -> list(root).getAdapter().getItemCount() == 3);
        View posted = row(list(root), 0);
        assertEquals("赛后复盘", text(posted, R.id.tv_title));
        assertEquals("篮球小美", text(posted, R.id.tv_nickname));
        assertEquals(2, ((NineGridlayout) posted.findViewById(R.id.iv_ngrid_layout)).getChildCount());
    }

    @Test
    public void formRefusesMissingTitleOrTextAnEmptyPickAndAFailedUpload() {
        rule.login("2");
        AddCommunityNotesActivity form = start(AddCommunityNotesActivity.class, new Intent());
        EditText title = form.findViewById(R.id.edit_title);
        EditText content = form.findViewById(R.id.edit_content);
        View submit = form.findViewById(R.id.tv_title_right);

        // A whitespace-only title is refused like an empty one, and so is empty text.
        title.setText("   ");
        content.setText("正文");
        click(submit);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("标题");
        content.setText("");
        click(submit);
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());

        // onActivityResult is called directly with the picker's code and an empty selection. It
        // must toast and keep img_add visible.
        form.onActivityResult(23445, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", new ArrayList<>()));
        assertEquals("没有选择图片！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_add).getVisibility());

        // gone.jpg is never written, so the upload fails. The form must stay open, the last dialog
        // must be closed, and circles must keep its 12 entries.
        form.onActivityResult(23445, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems",
                new ArrayList<>(Arrays.asList(new File(form.getCacheDir(), "gone.jpg").getPath()))));
        content.setText("正文");
        click(submit);
        awaitToast("上传失败！");
        assertFalse(form.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, rule.server.data.getJSONArray("circles").size());
    }

    @Test
    public void commentOnANote() {
        rule.login("3");
        CommunityNotesDetailActivity note = detail("5");
        View root = note.findViewById(android.R.id.content);
        assertEquals("青训小将首秀", text(root, R.id.tv_title));
        assertEquals("足球", text(root, R.id.tv_type));
        assertEquals("全部评论 (0)", text(root, R.id.tv_comment_list));

        // Sending with an empty input toasts talking_something and posts nothing.
        click(note.findViewById(R.id.tv_action));
        assertEquals(note.getString(com.pelbelia.live.R.string.talking_something), ShadowToast.getTextOfLatestToast());

        EditText input = note.findViewById(R.id.edit_send);
        input.setText("小将加油");
        click(note.findViewById(R.id.tv_action));
        // The input is cleared by the time the tap's queued work has run, before the count update
        // is awaited.
        assertEquals("", input.getText().toString());
        ServerRule.await(() -> "全部评论 (1)".equals(text(root, R.id.tv_comment_list)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The comment list sits inside refreshView. Its first row is the new comment, under user
        // 3's nickname.
        View comment = row(list(note.findViewById(R.id.refreshView)), 0);
        assertEquals("小将加油", text(comment, R.id.tv_content_comment));
        assertEquals("看球的阿杰", text(comment, R.id.tv_nickname_comment));
    }

    @Test
    public void likeTwiceTogglesWithAConfirmationToTakeItBack() {
        rule.login("3");
        CommunityNotesDetailActivity note = detail("2");
        View root = note.findViewById(android.R.id.content);
        assertEquals("1", text(root, R.id.tv_praise_num));

        // Note 2 starts at 1 like, and liking it raises the count to 2.
        click(note.findViewById(R.id.img_praise));
        ServerRule.await(() -> "2".equals(text(root, R.id.tv_praise_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // A second tap asks for confirmation. tv_sure is clicked directly, without the helper's
        // delay, and the count drops back to 1.
        click(note.findViewById(R.id.img_praise));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认取消点赞？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        ServerRule.await(() -> "1".equals(text(root, R.id.tv_praise_num)));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        // Only user 3's entry is removed, so the earlier like from "1" remains.
        assertEquals(Arrays.asList("1"), rule.server.find("circles", "id", "2").getJSONArray("likes"));
    }

    @Test
    public void favouriteThenFindItInMyFavourites() {
        rule.login("3");
        CommunityNotesDetailActivity note = detail("12");
        click(note.findViewById(R.id.img_favorites));
        awaitToast("收藏成功");

        CommunityFavoriteListActivity favourites = start(CommunityFavoriteListActivity.class, new Intent());
        View root = favourites.findViewById(android.R.id.content);
        // The favourites list holds 2 notes once the favourite of note 12 is stored, in the order
        // asserted below.
        ServerRule.await(() -> list(root).getAdapter().getItemCount() == 2);
        assertEquals("收藏列表", text(root, R.id.titleView));
        assertEquals("今晚一起看球", text(row(list(root), 0), R.id.tv_title));
        assertEquals("周末德比前瞻", text(row(list(root), 1), R.id.tv_title));
    }

    @Test
    public void aGuestIsSentToLoginToPostCommentLikeOrFavourite() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LeadCommunityFragment.newInstance()).commitNow();
        // btn_floating, the post button, sends a guest to LoginActivity.
        click(host.findViewById(R.id.btn_floating));
        assertTrue(wentToLogin(nextStarted()));

        CommunityNotesDetailActivity note = detail("1");
        // A guest's comment input cannot take focus.
        assertFalse(note.findViewById(R.id.edit_send).isFocusable());
        // Each of comment, like and favourite must redirect to login. The toasts are reset before
        // each tap.
        for (int id : new int[]{R.id.tv_action, R.id.img_praise, R.id.img_favorites}) {
            ShadowToast.reset();
            click(note.findViewById(id));
            assertTrue(wentToLogin(nextStarted()));
        }
        // Note 1 still has 2 likes, so the guest's tap stored nothing.
        assertEquals(2, rule.server.find("circles", "id", "1").getJSONArray("likes").size());
    }
}
