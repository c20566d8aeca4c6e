/*
 * Drives the editor's music chooser end to end against the stub server. The editor's action button
 * starts the chooser for a result, and the chooser lists four tracks. Previewing a track downloads
 * it into CommonAppConfig.MUSIC_PATH, and using a track finishes the chooser with an AudioFile and
 * a start and end time. The helper open builds a chooser and waits for four rows, and click lets
 * looper time pass before tapping a row's view. The second pass reuses the same intent on a track
 * not yet on disk, so the download happens when the track is used.
 */
package com.pelbelia.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.video.R;
import com.pelbelia.video.model.AudioFile;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's music comes from the hot list; a track is downloaded once, then used from disk. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMusic2ActivityTest {

    /**
     * Starts the stub server and points the app's host at it around each test; JUnit requires the
     * rule field to be public.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private static RecyclerView open(Intent intent) {
        ChooseMusic2Activity chooser = Robolectric.buildActivity(ChooseMusic2Activity.class, intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.music_list);
        // Each round advances the looper clock 20 ms so that delayed layout and the server's
        // answer are delivered; four children means the list has been bound.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() == 4;
        });
        return list;
    }

    private static void click(RecyclerView list, int row, int id) {
        // A full second of looper time lets work posted by earlier steps run before the tap, and
        // idle afterwards runs what the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageView playButton(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.btn_play);
    }

    @Test
    public void previewDownloadsOnceThenATrackGoesBackToTheEditor() {
        VideoEdit2Activity editor = Robolectric.buildActivity(VideoEdit2Activity.class,
                new Intent().putExtra("videoPath", "/v.mp4")).setup().get();
        editor.findViewById(R.id.btn_action).performClick();
        Intent choose = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ChooseMusic2Activity.class.getName(), choose.getComponent().getClassName());

        String track = CommonAppConfig.MUSIC_PATH + "videoMusicName_1";
        // Robolectric's media player knows only the sources it is told of; giving this path 12000
        // ms is what makes the first row's length read 12 seconds and its end time 12.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(12000, 0));
        RecyclerView list = open(choose);
        assertEquals("欢乐进行曲", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());
        assertEquals("12秒", ((TextView) list.getChildAt(0).findViewById(R.id.length)).getText());
        click(list, 0, R.id.btn_play);
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        // The download is asynchronous, so this waits until the file on disk reaches its full
        // length and row 0's play icon differs from row 1's.
        ServerRule.await(() -> new File(track).length() == 444 && playButton(list, 0).getDrawable() != playButton(list, 1).getDrawable());

        ShadowToast.reset();
        click(list, 0, R.id.btn_use);
        // No toast on use shows that the track already on disk was taken without a second
        // download.
        assertNull(ShadowToast.getTextOfLatestToast());
        Activity chooser = (Activity) list.getContext();
        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(track, ((AudioFile) result.getSerializableExtra("selectedMusicFile")).getLocalPath());
        // Start and end times are whole seconds: 0 up to the 12000 ms length declared above, which
        // gives 12.
        assertEquals(0, result.getIntExtra("startTime", -1));
        assertEquals(12, result.getIntExtra("endTime", 0));

        // The same intent opens a fresh chooser; row 1 was never previewed, so using it starts a
        // download first and the chooser finishes only once that completes.
        RecyclerView again = open(choose);
        click(again, 1, R.id.btn_use);
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        Activity second = (Activity) again.getContext();
        ServerRule.await(second::isFinishing);
        result = shadowOf(second).getResultIntent();
        // Hands the second chooser's result to the editor as the system would, so the editor's
        // content text shows the track, its 0-15 second range and its local path.
        shadowOf(editor).receiveResult(choose, shadowOf(second).getResultCode(), result);
        assertEquals("视频：/v.mp4\n音乐：绿茵之歌 - 小林（0-15秒）\n" + CommonAppConfig.MUSIC_PATH + "videoMusicName_2",
                ((TextView) editor.findViewById(R.id.tv_content)).getText().toString());
    }
}
