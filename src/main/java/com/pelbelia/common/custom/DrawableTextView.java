/*
 * Adds nothing to TextView beyond the constructor used by layout inflation; its drawable and text
 * come from the layout's attributes.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button with a compound drawable, used for the recorder's controls.
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
