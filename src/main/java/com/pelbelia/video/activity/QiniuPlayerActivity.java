/*
 * Plays a video from a URL in a PLVideoView and shows a title bar above it. forward puts "url" and
 * "title" extras into the intent, and main reads them back to set the title, video path, media
 * controller, fit-to-parent aspect ratio and buffering indicator. Playback follows the activity
 * lifecycle: it starts in onResume, pauses in onPause and stops in onDestroy.
 */
package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.video.R;
import com.pelbelia.video.custom.QiniuMediaController;

/**
 * 七牛播放视频
 */
public class QiniuPlayerActivity extends AbsActivity {
    PLVideoView mVideoView;
    TextView titleView;

    String url;
    String title;

    /**
     * The extra keys used here must match the ones main reads with getStringExtra.
     */
    public static void forward(Context context, String url, String title) {
        Intent intent = new Intent(context, QiniuPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qiniu_player;
    }

    @Override
    protected void main() {
        super.main();

        mVideoView = (PLVideoView) findViewById(R.id.pl_videoview);
        titleView = (TextView) findViewById(R.id.titleView);

        // Moves the title container below the notch when there is one; otherwise it gets a fixed
        // 24dp top margin.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }

        url = this.getIntent().getStringExtra("url");
        title = this.getIntent().getStringExtra("title");
        titleView.setText(title);
        // Only the source is set here; playback itself begins in onResume.
        mVideoView.setVideoPath(url);
        mVideoView.setMediaController(new QiniuMediaController(this));
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_FIT_PARENT);
        mVideoView.setBufferingIndicator(findViewById(R.id.progress_bar));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // start runs on every resume, so a video paused in onPause continues when the activity
        // returns.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity is destroyed.
        mVideoView.stopPlayback();
    }


}
