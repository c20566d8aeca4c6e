/*
 * Holds a single shared instance whose dismissWindow does nothing, so callers can dismiss without
 * checking whether a window is open.
 */
package com.pelbelia.live.permission;

/**
 * The floating player window that a room may leave open. Nothing in this app opens one, so
 * dismissing finds none to close.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void dismissWindow() {
    }
}
