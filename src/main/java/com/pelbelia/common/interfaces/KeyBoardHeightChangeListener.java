/*
 * Told by a keyboard watcher when the soft keyboard's height changes, and asked whether the
 * keyboard is showing.
 */
package com.pelbelia.common.interfaces;

public interface KeyBoardHeightChangeListener {

    /** The visible window height and the keyboard's height (0 when it is closed). */
    void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight);

    boolean isSoftInputShowed();
}
