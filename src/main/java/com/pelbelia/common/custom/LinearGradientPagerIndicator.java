/*
 * Draws a rounded, gradient-filled rectangle behind the titles of a MagicIndicator navigator. The
 * navigator supplies each title's bounds through onPositionDataProvide and the scroll progress
 * through onPageScrolled. Both store their state and invalidate, and onDraw interpolates the left
 * and right edges between the current title and the next by the offset. Padding, radius and
 * colours are read on every frame.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A rounded pill with a left-to-right colour gradient behind the selected tab title, reaching the
 * vertical padding above and below the text, sliding to the next title as the pager is swiped.
 */
public class LinearGradientPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mVerticalPadding;
    private float mRoundRadius;
    private int mStartColor;
    private int mEndColor;
    private List<PositionData> mPositions;
    private int mPosition;
    private float mPositionOffset;

    public LinearGradientPagerIndicator(Context context) {
        super(context);
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setGradientColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        // Both indices are clamped to the last title, so on the final page from and to are the
        // same entry and the pill stays put.
        int last = mPositions.size() - 1;
        PositionData from = mPositions.get(Math.min(mPosition, last));
        PositionData to = mPositions.get(Math.min(mPosition + 1, last));
        float f = mPositionOffset;
        // Only the horizontal edges move with the offset, while top and bottom come from the
        // current title; for example, from.mLeft 100, to.mLeft 300 and offset 0.25 give a left
        // edge of 150.
        mRect.set(from.mLeft + (to.mLeft - from.mLeft) * f, from.mContentTop - mVerticalPadding,
                from.mRight + (to.mRight - from.mRight) * f, from.mContentBottom + mVerticalPadding);
        // A new gradient is built each frame because it has to span the rectangle's current left
        // and right edges.
        mPaint.setShader(new LinearGradient(mRect.left, 0, mRect.right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a scroll the offset is non-zero and onPageScrolled positions the pill; a
        // selection moves the pill directly only when the last offset is exactly zero.
        if (mPositionOffset == 0) {
            onPageScrolled(position, 0);
        }
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
        invalidate();
    }
}
