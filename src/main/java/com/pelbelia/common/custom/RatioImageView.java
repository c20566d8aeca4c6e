/*
 * Reads a height-to-width ratio from the ri_ratio attribute once, at construction. When that ratio
 * is positive, onMeasure forces the height to the width times the ratio.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelbelia.common.R;

/**
 * An ImageView whose height follows its width by the ratio attribute (height / width); without
 * one it measures as a plain ImageView.
 */
public class RatioImageView extends ImageView {
    private final float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // A missing attribute yields 0, which onMeasure treats as no ratio.
        mRatio = ta.getFloat(R.styleable.RatioImageView_ri_ratio, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is exact and truncated: a width of 300 px with ratio 0.75 gives 225 px.
            // The width spec passes through unchanged.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
