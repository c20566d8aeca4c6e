/*
 * Puts a VideoView behind the LiveRoomPlayViewHolder contract. play() stores the address and
 * starts it, and the prepared listener hides the cover before notifying an optional
 * OnPreparedListenerCallback. onResume, onPause and onDestroy map onto resumePlay, pausePlay and
 * release. mUrl is the shared state: play sets it, release clears it and resumePlay checks it. The
 * link-mic members do nothing or return null.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.R;

/**
 * The stream player, on Android's VideoView: the cover shows until the stream is prepared; it
 * pauses and resumes with the activity.
 */
public class LivePlayKsyViewHolder extends LiveRoomPlayViewHolder {
    private VideoView mVideoView;
    private ImageView mCover;
    private String mUrl;
    private OnPreparedListenerCallback mOnPreparedListenerCallback;

    public LivePlayKsyViewHolder(Context context, ViewGroup parentView, Object args) {
        super(context, parentView, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_play;
    }

    @Override
    public void init() {
        mVideoView = findViewById(R.id.video_view);
        mCover = findViewById(R.id.cover);
        // Runs when VideoView reports the stream prepared; the cover is hidden before the outside
        // callback runs.
        mVideoView.setOnPreparedListener(mp -> {
            hideCover();
            if (mOnPreparedListenerCallback != null) {
                mOnPreparedListenerCallback.onPreparedCallback();
            }
        });
        // A stream that fails keeps the cover on screen.
        mVideoView.setOnErrorListener((mp, what, extra) -> true);
    }

    public void setOnPreparedListenerCallback(OnPreparedListenerCallback callback) {
        mOnPreparedListenerCallback = callback;
    }

    @Override
    public void reMeasurePlayer(boolean isFullScreen) {
        // The video fills the slot, which the room resizes.
        this.isFullScreen = isFullScreen;
    }

    @Override
    public void setCover(String coverUrl) {
        mCover.setVisibility(View.VISIBLE);
        ImgLoader.display(mContext, coverUrl, mCover);
    }

    @Override
    public void hideCover() {
        mCover.setVisibility(View.GONE);
    }

    @Override
    public void play(String url) {
        mUrl = url;
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    @Override
    public void stopPlay() {
        mVideoView.stopPlayback();
    }

    @Override
    public void stopPlay2() {
        stopPlay();
    }

    @Override
    public void resumePlay() {
        // Restarts only when play() has set an address that release() hasn't cleared, and only if
        // nothing is already playing, so repeated onResume calls add nothing.
        if (mUrl != null && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    @Override
    public void pausePlay() {
        mVideoView.pause();
    }

    @Override
    public void release() {
        // Clearing the address first stops a later onResume from restarting the stream.
        mUrl = null;
        mVideoView.stopPlayback();
    }

    @Override
    public void changeToBig() {
        // No link-mic layout in this player.
    }

    @Override
    public void changeToLeft() {
    }

    @Override
    public ViewGroup getPkContainer() {
        // Returns null, as do the other two container getters, so callers must handle null with
        // this player.
        return null;
    }

    @Override
    public ViewGroup getSmallContainer() {
        return null;
    }

    @Override
    public ViewGroup getRightContainer() {
        return null;
    }

    @Override
    public void onResume() {
        resumePlay();
    }

    @Override
    public void onPause() {
        pausePlay();
    }

    @Override
    public void onDestroy() {
        release();
    }

    public interface OnPreparedListenerCallback {
        void onPreparedCallback();
    }
}
