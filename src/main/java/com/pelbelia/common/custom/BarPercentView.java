/*
 * setPercentage clamps and stores the value, then asks for a redraw. onDraw paints a full-width
 * pill track, then paints the fill over it from the left.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelbelia.common.R;

/**
 * A rounded progress bar filled to a percentage (0 to 100), such as the progress to the next level.
 */
public class BarPercentView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercentage;

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(float percentage) {
        // Out-of-range values are clamped; for example, 150 becomes 100 and -5 becomes 0.
        mPercentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0xFFEEEEEE);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The fill width is width × percentage / 100; for example, 300 px at 40 gives 120 px. The
        // fill keeps the same radius, so both ends stay round.
        mRect.right = getWidth() * mPercentage / 100;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.global));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
