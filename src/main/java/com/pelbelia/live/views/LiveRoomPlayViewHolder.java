/*
 * Defines the calls a room uses to drive its player slot: the cover, starting and stopping,
 * pausing and resuming, release, and the link-mic layout hooks and containers.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.views.AbsViewHolder;

/**
 * What fills a live room's player slot: a stream player or a web page.
 */
public abstract class LiveRoomPlayViewHolder extends AbsViewHolder {
    /**
     * Set by implementations of reMeasurePlayer, as LivePlayKsyViewHolder does.
     */
    protected boolean isFullScreen;

    public LiveRoomPlayViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    /** The slot changed size: full screen or not. */
    public abstract void reMeasurePlayer(boolean isFullScreen);

    public abstract void setCover(String coverUrl);

    public abstract void hideCover();

    public abstract void play(String url);

    public abstract void stopPlay();

    public abstract void stopPlay2();

    public abstract void resumePlay();

    public abstract void pausePlay();

    public abstract void release();

    /** Link-mic layouts. */
    public abstract void changeToBig();

    public abstract void changeToLeft();

    /**
     * May return null, as LivePlayKsyViewHolder does for all three containers.
     */
    public abstract ViewGroup getPkContainer();

    public abstract ViewGroup getSmallContainer();

    public abstract ViewGroup getRightContainer();
}
