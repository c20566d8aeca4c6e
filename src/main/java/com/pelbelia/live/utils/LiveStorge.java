/*
 * One eagerly built instance is shared through getInstance; clear() touches no state, so calling
 * it any number of times has no effect.
 */
package com.pelbelia.live.utils;

/**
 * Where room lists would be kept for the app's run. No screen of this app keeps one, so clearing
 * (when the main screen closes) has nothing to drop.
 */
public class LiveStorge {
    private static final LiveStorge INSTANCE = new LiveStorge();

    public static LiveStorge getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
