/*
 * Gives subclasses a full-width bottom panel. It sets the dialog style, lets the panel be
 * cancelled, and adds a slide-up animation with bottom gravity.
 */
package com.pelbelia.live.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.live.R;

/**
 * The room's panels that rise from the bottom across the screen's width and close on an outside tap.
 */
public abstract class LiveBottomDialogFragment extends AbsDialogFragment {

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // getAttributes returns the window's layout params; setAttributes then applies the edited
        // width, height and gravity.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
