/*
 * Adds nothing to LinearLayout but the constructor used when it is inflated from a layout.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row that holds the main screen's TabButtons.
 */
public class TabButtonGroup extends LinearLayout {

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
