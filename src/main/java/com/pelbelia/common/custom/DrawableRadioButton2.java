/*
 * A RadioButton that ignores the tap's own toggle, so its checked state changes only when code
 * calls doToggle or setChecked. Unlike a plain RadioButton, a checked button can be unchecked
 * again this way.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A radio-style switch that, unlike a RadioButton, can be turned off again.
 */
public class DrawableRadioButton2 extends RadioButton {

    public DrawableRadioButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tap leaves the state to the click listener, which calls doToggle. */
    @Override
    public void toggle() {
    }

    public void doToggle() {
        setChecked(!isChecked());
    }
}
