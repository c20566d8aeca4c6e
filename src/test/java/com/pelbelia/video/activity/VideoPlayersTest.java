/*
 * Checks the two video players against the stub server. QiniuPlayerActivity is started through its
 * forward helper with a URL and a title; it should play at once, and a tap shows a media
 * controller whose first child pauses playback. VideoPlayActivity reads its list from VideoStorge
 * under a key that is registered together with a loader for further pages. The test fetches page 1
 * itself, stores it, and listens on EventBus for VideoScrollPageEvent to see page 2 requested. A
 * vertical swipe then moves the player to the next video.
 */
package com.pelbelia.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.custom.QiniuMediaController;
import com.pelbelia.video.event.VideoScrollPageEvent;
import com.pelbelia.video.http.VideoHttpUtil;
import com.pelbelia.video.utils.VideoStorge;
import com.yemaoty.sportlive.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video players: one news video, and the home videos from a position, paging on. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Page numbers announced through VideoScrollPageEvent, in arrival order; the list only fills
     * while this test object is registered on EventBus.
     */
    private final List<Integer> pages = new ArrayList<>();

    @Subscribe
    public void onPage(VideoScrollPageEvent e) {
        pages.add(e.getPage());
    }

    private static ShadowVideoView video(Activity player) {
        // The player view holds the platform VideoView as its first child; the shadow exposes the
        // path and play state that were set on it.
        return shadowOf((VideoView) ((ViewGroup) player.findViewById(R.id.pl_videoview)).getChildAt(0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newsVideoPlaysWithItsTitleAndControls() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = rule.server.url() + "/media/video.mp4";
        QiniuPlayerActivity.forward(host, url, "世界波破门");
        Intent intent = shadowOf(host).getNextStartedActivity();
        QiniuPlayerActivity player = Robolectric.buildActivity(QiniuPlayerActivity.class, intent).setup().get();
        assertEquals("世界波破门", text(player, R.id.titleView));
        assertEquals(url, video(player).getVideoPath());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        ViewGroup view = player.findViewById(R.id.pl_videoview);
        // An ACTION_UP on the player view counts as the tap that shows the controller, which is
        // the view's second child.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        QiniuMediaController controller = (QiniuMediaController) view.getChildAt(1);
        assertTrue(controller.isShowing());
        // The controller's first child toggles playback: clicking it moves the shadow from START
        // to PAUSE.
        controller.getChildAt(0).performClick();
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
    }

    @Test
    public void homeVideosPlayFromThePositionAndLoadTheNextPage() {
        List<VideoBean> firstPage = new ArrayList<>();
        VideoHttpUtil.getHomeVideoList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info holds one JSON object per video, and Arrays.toString joins them as [a, b],
                // a JSON array fastjson can parse; the callback is asynchronous, hence the await
                // below.
                firstPage.addAll(JSON.parseArray(Arrays.toString(info), VideoBean.class));
            }
        });
        ServerRule.await(() -> !firstPage.isEmpty());
        VideoStorge.getInstance().put("videoHome", firstPage);
        // The loader registered for the key; the [2] expected below shows that the player calls it
        // for the page after the one it was opened with.
        VideoStorge.getInstance().putDataHelper("videoHome", VideoHttpUtil::getHomeVideoList);
        EventBus.getDefault().register(this);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens at index 9 of the stored list on page 1; the info line counts from 1, so the
        // player should read 10, and with the list as served it asks for page 2 straight away.
        VideoPlayActivity.forward(host, 9, "videoHome", 1);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("隔扣暴扣", text(player, R.id.titleView));
        ServerRule.await(() -> !pages.isEmpty());
        assertEquals(Arrays.asList(2), pages);
        assertEquals("10/12  播放 370", text(player, R.id.tv_info));

        // All three events share down time t, so they form one gesture: a 600 px upward swipe
        // within 40 ms, which the player takes as a move to the next video.
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals("空中接力", text(player, R.id.titleView));
        assertEquals("11/12  播放 407", text(player, R.id.tv_info));
        assertEquals(rule.server.url() + "/media/video.mp4", video(player).getVideoPath());
        // Unregistering keeps this instance from receiving events in later tests that use
        // EventBus's shared default instance.
        EventBus.getDefault().unregister(this);
    }
}
