/*
 * Drives VideoRecordActivity on Robolectric along three paths. The first records sections with a
 * filter and a slow speed and hands the joined file to VideoEdit2Activity. The second covers the
 * toasts and dialog by which the recorder refuses actions. The third imports a local video through
 * VideoChooseActivity. The nested Videos provider answers the chooser's query with two fixed
 * videos under the authority media. click lets a second of looper time pass before each tap, so
 * every recorded section lasts about a second; setUp builds a fresh recorder for each test.
 */
package com.pelbelia.video.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.main.activity.MyVideoActivity;
import com.pelbelia.video.R;
import com.pelbelia.video.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording sections into a video for the editor, or importing one; the recorder's refusals. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    /** MediaStore's videos: the caller's duration limit is the one selection argument. */
    public static class Videos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, so the caller must ask for three columns in
            // this order: path, name and duration.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : new Object[][]{{"/sdcard/DCIM/goal.mp4", "goal.mp4", 9000L}, {"/sdcard/DCIM/match.mp4", "match.mp4", 90000L}}) {
                // args[0] is the longest duration allowed, in ms; with the recorder's limit of
                // 15000, goal.mp4 at 9000 is kept and match.mp4 at 90000 is dropped.
                if ((long) row[2] <= Long.parseLong(args[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private VideoRecordActivity activity;

    /**
     * Advances the main looper's clock by ms and runs whatever becomes due, including the
     * recorder's timed progress.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        // A second of looper time before the tap gives each recording section a length of about
        // 1000 ms; idle(0) afterwards runs what the click posted.
        idle(1000);
        activity.findViewById(id).performClick();
        idle(0);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // Runs work posted during setup, so every test starts from a settled recorder.
        idle(0);
    }

    @Test
    public void sectionsWithSpeedAndFilterAreJoinedForTheEditor() throws IOException {
        MyVideoActivity works = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // The action button on the works screen is the way into the recorder.
        works.findViewById(R.id.btn_action).performClick();
        assertEquals(VideoRecordActivity.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());

        assertTrue(activity.findViewById(R.id.record_btn).isEnabled());
        click(R.id.filter_btn);
        View filters = activity.findViewById(R.id.filter_select_view);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.record_btn).getVisibility());
        // Gives the filter panel time to fill before its second entry, the warm filter, is read.
        idle(100);
        TextView warm = (TextView) ((android.view.ViewGroup) filters).getChildAt(1);
        assertEquals("暖色", warm.getText());
        warm.performClick();
        click(R.id.slow_speed_btn);
        // The selected speed button is marked in orange.
        assertEquals(activity.getResources().getColor(R.color.orange_F76B1C), ((TextView) activity.findViewById(R.id.slow_speed_btn)).getCurrentTextColor());

        // Four taps on record mean start, stop, start, stop: two sections of about a second each,
        // both at the slow speed.
        click(R.id.record_btn);
        // The camera can't be switched while a section is recording.
        assertFalse(activity.findViewById(R.id.switch_camera_btn).isEnabled());
        click(R.id.record_btn);
        click(R.id.record_btn);
        click(R.id.record_btn);
        click(R.id.next_btn);

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Config.RECORD_FILE_PATH, edit.getStringExtra("videoPath"));
        String video = new String(Files.readAllBytes(Paths.get(Config.RECORD_FILE_PATH)));
        // The written file is checked as text: one filter line, then one line per section giving
        // its length in ms, from 1000 to 1099, and a speed factor of 0.5.
        assertTrue(video, video.matches("filter warm\n(10\\d\\d ms x0\\.5\n){2}"));
        VideoEdit2Activity editor = Robolectric.buildActivity(VideoEdit2Activity.class, edit).setup().get();
        assertEquals("视频：" + Config.RECORD_FILE_PATH, ((TextView) editor.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void refusesWhatTheRecorderCannotDoAndStopsAtTheLimit() {
        // The flash is refused on the camera the recorder starts with; after switching cameras it
        // can be turned on.
        click(R.id.flash_light_btn);
        assertEquals(activity.getString(R.string.font_camera_not_support), ShadowToast.getTextOfLatestToast());
        click(R.id.switch_camera_btn);
        click(R.id.flash_light_btn);
        assertTrue(((RadioButton) activity.findViewById(R.id.flash_light_btn)).isChecked());

        // Recording is left running, so the recorder refuses next and a change of speed in
        // mid-section.
        click(R.id.record_btn);
        click(R.id.next_btn);
        assertEquals("当前正在拍摄，无法拼接！", ShadowToast.getTextOfLatestToast());
        click(R.id.fast_speed_btn);
        assertEquals("变帧率模式下，无法在拍摄中途修改拍摄倍数！", ShadowToast.getTextOfLatestToast());
        // Fifteen seconds of looper time reach the total length limit, which ends recording; after
        // that, record can't start another section.
        idle(15000);
        assertEquals("已达到拍摄总时长", ShadowToast.getTextOfLatestToast());
        click(R.id.record_btn);
        assertEquals("无法开始视频段录制", ShadowToast.getTextOfLatestToast());

        // Back, with material already recorded, asks for confirmation in a dialog; only its sure
        // button finishes the activity.
        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        confirm.findViewById(com.pelbelia.common.R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void importsAShortLocalVideoForTheEditor() {
        // Registers Videos under the authority media, the one MediaStore URIs use, so the
        // chooser's query reaches it.
        Robolectric.buildContentProvider(Videos.class).create("media");
        // Storage read permission is granted on the application before the upload button is
        // tapped.
        shadowOf(CommonAppContext.sInstance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.btn_upload);
        Intent choose = shadowOf(activity).getNextStartedActivity();
        // The recorder passes its 15000 ms limit, which reaches the provider as its selection
        // argument.
        assertEquals(15000, choose.getIntExtra("videoDuration", 0));

        VideoChooseActivity chooser = Robolectric.buildActivity(VideoChooseActivity.class, choose).setup().get();
        ListView list = chooser.findViewById(R.id.video_list);
        assertEquals(1, list.getAdapter().getCount());
        // Only the 9 s video is under the limit; its entry shows the name and the length in whole
        // seconds.
        assertEquals("goal.mp4  9秒", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result to the recorder, which then starts the editor with the
        // chosen path.
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("/sdcard/DCIM/goal.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("videoPath"));
    }
}
