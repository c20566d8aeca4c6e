/*
 * An image view with RatioImageView's sizing whose setChecked maps straight onto the selected
 * state, so selector drawables keyed on selection follow the checked value.
 */
package com.pelbelia.main.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.pelbelia.common.custom.RatioImageView;

public class BonusItemView extends RatioImageView {

    public BonusItemView(Context context) {
        super(context);
    }

    public BonusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BonusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

}
