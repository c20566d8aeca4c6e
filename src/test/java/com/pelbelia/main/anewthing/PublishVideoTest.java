/*
 * Walks a user through recording and publishing a video on the real screens, against the server
 * that ServerRule provides. It then checks that the new entry is listed in 我的作品, that it plays
 * back exactly the recorded bytes, and that it makes the first-video task claimable. Each screen
 * is built from the intent its predecessor started, so the steps must follow the app's own
 * navigation order. A failed assertion on the class name stops the walk at the screen that went
 * wrong.
 */
package com.pelbelia.main.anewthing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.pelbelia.main.R;
import com.pelbelia.main.activity.MyVideoActivity;
import com.pelbelia.main.anewthing.ui.mine.TaskCenterActivity2;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.utils.Config;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.pelbelia.main.Screens.action;
import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.waitFor;
import static com.pelbelia.main.anewthing.MainActivity2Test.row;
import static com.pelbelia.main.anewthing.MainActivity2Test.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A video recorded from 我的作品 is published with its title, listed there and played. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
    /**
     * The rule holds the server the screens talk to, and rule.login must run before the first
     * activity is built so that every request is made as that user.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** The activity the last one started, created. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the latest intent the activity started. Comparing class names first makes an
        // unexpected navigation fail with a clear message instead of building the wrong activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up straight away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aRecordedVideoIsPublishedWithItsTitleAndPlaysFromMyWorks() throws Exception {
        rule.login("3");
        MainActivity2 a = start(new Intent()).get();
        // tv_cancel is not in the view at once, so the test waits for it and taps it before using
        // the tab bar.
        click(waitFor(() -> a.findViewById(R.id.tv_cancel)));
        click(a.findViewById(R.id.MainMine_btn));
        click(row(a.getSupportFragmentManager().findFragmentByTag("main_mine_fragment").getView(), "我的作品"));
        MyVideoActivity works = next(a, MyVideoActivity.class);
        // Confirms the existing entry is listed before recording, so the later listing can show
        // both the old and the new video.
        row(works.getWindow().getDecorView(), "我的第一条视频");

        click(works.findViewById(R.id.btn_action));
        Activity recorder = next(works, com.pelbelia.video.activity.VideoRecordActivity.class);
        // Tapped twice, as a start and a stop, so that a recording exists at
        // Config.RECORD_FILE_PATH for the byte comparison at the end.
        click(recorder.findViewById(com.pelbelia.video.R.id.record_btn));
        click(recorder.findViewById(com.pelbelia.video.R.id.record_btn));
        click(recorder.findViewById(com.pelbelia.video.R.id.next_btn));
        Activity editor = next(recorder, com.pelbelia.video.activity.VideoEdit2Activity.class);
        // Publishing with an empty title must only raise the 请输入视频标题 toast and leave the editor
        // open.
        click(editor.findViewById(com.pelbelia.video.R.id.btn_publish));
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(com.pelbelia.video.R.id.edit_title)).setText("我的进球");
        click(editor.findViewById(com.pelbelia.video.R.id.btn_publish));
        // Publishing completes after a server round trip, so the test polls for the editor to
        // finish before reading the toast.
        waitFor(editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // peek leaves the intent queued for next() below, and masking the flags checks CLEAR_TOP
        // whatever other flags are set.
        Intent back = shadowOf(editor).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyVideoActivity listed = next(editor, MyVideoActivity.class);
        View root = listed.getWindow().getDecorView();
        row(root, "我的第一条视频");
        click(row(root, "我的进球"));
        VideoPlayActivity player = next(listed, VideoPlayActivity.class);
        assertEquals("我的进球", player.getTitle().toString());
        // pl_videoview is a container whose first child is the VideoView, and the shadow reports
        // the path that was set on it.
        String played = shadowOf((VideoView) ((ViewGroup) player.findViewById(com.pelbelia.video.R.id.pl_videoview)).getChildAt(0)).getVideoPath();
        // The played path is a URL. Reading it and comparing the bytes with the local recording
        // proves the upload reached the server and is served back intact.
        assertArrayEquals(Files.readAllBytes(Paths.get(Config.RECORD_FILE_PATH)), new URL(played).openStream().readAllBytes());

        // A fresh task center must show 领取 for 发布首个视频 (1/1), so the publish counts toward that
        // task.
        View tasks = Robolectric.buildActivity(TaskCenterActivity2.class).setup().get().getWindow().getDecorView();
        assertEquals("领取", waitFor(() -> action(tasks, "发布首个视频 (1/1)")).getText().toString());
    }
}
