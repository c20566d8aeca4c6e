/*
 * Maps a checked state onto the view's selected state, so state_selected selectors switch with it;
 * no separate checked flag is kept.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A bottom tab: its icon (drawableTop) and text colour follow the checked state through their
 * state_selected selectors.
 */
public class TabButton extends TextView {

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
