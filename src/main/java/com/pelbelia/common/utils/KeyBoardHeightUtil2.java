/*
 * Detects the soft keyboard on every global layout of the root view by measuring how much of the
 * window's full height lies below the visible frame. Call start to register; call release to
 * unregister and drop the listener, after which nothing more is reported. A gap of 100 dp or less
 * counts as no keyboard.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelbelia.common.interfaces.KeyBoardHeightChangeListener;

/**
 * Watches a window's visible area and reports the soft keyboard's height when it changes.
 */
public class KeyBoardHeightUtil2 implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRootView;
    private KeyBoardHeightChangeListener mListener;
    private final int mMinHeight;
    private int mKeyboardHeight;

    public KeyBoardHeightUtil2(Context context, View rootView, KeyBoardHeightChangeListener listener) {
        mRootView = rootView;
        mListener = listener;
        mMinHeight = DpUtil.dp2px(100);
    }

    public void start() {
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        // covered is the root view's height minus the visible frame's bottom; for example, a 2000
        // px root with the bottom at 1200 gives 800.
        int covered = mRootView.getRootView().getHeight() - visible.bottom;
        // Small gaps up to 100 dp become 0, so they are not reported as a keyboard.
        int height = covered > mMinHeight ? covered : 0;
        // A report is made only when the height changes. After release the listener is null, so
        // mKeyboardHeight also stops updating.
        if (height != mKeyboardHeight && mListener != null) {
            mKeyboardHeight = height;
            mListener.onKeyBoardHeightChanged(visible.height(), height);
        }
    }

    public boolean isSoftInputShowed() {
        return mKeyboardHeight > 0;
    }

    public void release() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mListener = null;
    }

    public static void closeKeyword(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
