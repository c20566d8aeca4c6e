/*
 * Plays one preview track at a time. startPlay releases any earlier player and prepares a new
 * looping one asynchronously. pausePlay and resumePlay record the page's state, so a track that
 * finishes preparing while the page is paused waits for resumePlay instead of starting.
 */
package com.pelbelia.video.utils;

import android.media.MediaPlayer;

import com.pelbelia.common.utils.L;

import java.io.IOException;

/**
 * 试听背景音乐：准备好后循环播放，页面暂停时暂停
 */
public class MusicMediaPlayerUtil {
    private MediaPlayer mPlayer;
    /**
     * This is true only once the current player has prepared. It guards pause and start, which are
     * not valid on an unprepared MediaPlayer, and it is reset whenever the player is released.
     */
    private boolean mPrepared;
    /**
     * This flag survives stopPlay, so a new track started while the page is paused also stays
     * silent until resumePlay.
     */
    private boolean mPaused;

    public void startPlay(String path) {
        stopPlay();
        mPlayer = new MediaPlayer();
        mPlayer.setLooping(true);
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (!mPaused) {
                mp.start();
            }
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            L.e("---MusicMediaPlayerUtil: " + e);
            // If the data source or preparation fails, the new player is released at once and
            // mPlayer is left null.
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
        }
    }

    public void pausePlay() {
        mPaused = true;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resumePlay() {
        mPaused = false;
        if (mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void destroy() {
        stopPlay();
    }
}
