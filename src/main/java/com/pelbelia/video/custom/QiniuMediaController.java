/*
 * A bottom control bar for the video player: a play/pause label, a seek bar that maps 0..1000 onto
 * the clip's duration, and a time label. The player first calls setMediaPlayer, and later show,
 * hide and setAnchorView. show makes the bar visible, refreshes it at once and keeps refreshing it
 * every second through mUpdate. It also arms mHide, so the bar hides itself after the timeout. The
 * click and seek handlers call show again, which restarts that countdown.
 */
package com.pelbelia.video.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * 播放器底部的控制条：播放/暂停、进度拖动、时间；显示几秒后自动隐藏
 */
public class QiniuMediaController extends LinearLayout implements IMediaController {
    /**
     * The time in milliseconds that the bar stays up after show() before mHide runs.
     */
    private static final int SHOW_TIME = 3000;
    private final TextView mPlayBtn;
    private final SeekBar mSeekBar;
    private final TextView mTimeView;
    private MediaPlayerControl mPlayer;
    private final Runnable mHide = this::hide;
    /**
     * The runnable refreshes the bar and posts itself again every second while the bar is visible.
     * Once hide() makes the bar GONE, the next run does not post again, so the loop ends by
     * itself.
     */
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            update();
            if (isShowing()) {
                postDelayed(this, 1000);
            }
        }
    };

    public QiniuMediaController(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        mPlayBtn = text();
        mSeekBar = new SeekBar(context);
        mTimeView = text();
        addView(mPlayBtn);
        // A zero width with weight 1 makes the seek bar take all the space left between the two
        // text views.
        addView(mSeekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTimeView);
        // mPlayer must be set through setMediaPlayer before any click. Calling show afterwards
        // refreshes the label at once and restarts the hide countdown.
        mPlayBtn.setOnClickListener(v -> {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            show();
        });
        // Progress is measured in thousandths of the duration, so 1000 always means the end,
        // whatever the clip's length.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // For example, a duration of 200000 ms with progress 250 seeks to 50000 ms.
                    // Only drags by the user seek, so the setProgress call in update() never turns
                    // back into a seek.
                    mPlayer.seekTo(mPlayer.getDuration() * progress / 1000);
                    show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The bar stays hidden until the player calls show().
        setVisibility(GONE);
    }

    private TextView text() {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private void update() {
        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        mPlayBtn.setText(mPlayer.isPlaying() ? "暂停" : "播放");
        // A zero or unknown duration gives progress 0, which avoids a division by zero.
        mSeekBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        // Minutes do not wrap at 60. For example, 125000 ms shows as 02:05 and 3725000 ms shows as
        // 62:05.
        mTimeView.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                position / 60000, position / 1000 % 60, duration / 60000, duration / 1000 % 60));
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void show() {
        show(SHOW_TIME);
    }

    @Override
    public void show(int timeout) {
        setVisibility(VISIBLE);
        // Removing the pending callbacks first keeps only one hide timer and one update loop alive
        // when show is called repeatedly.
        removeCallbacks(mHide);
        removeCallbacks(mUpdate);
        mUpdate.run();
        // A timeout of 0 or less leaves the bar up until hide() is called.
        if (timeout > 0) {
            postDelayed(mHide, timeout);
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPlayBtn.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
    }

    /**
     * The anchor must be a ViewGroup. The bar is added into it at full width, with bottom gravity.
     */
    @Override
    public void setAnchorView(View view) {
        ((ViewGroup) view).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
