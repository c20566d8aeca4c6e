// Part of the working replacement for MagicIndicator (not served): a rounded line at the bottom
// under the selected title that slides to the next one as the pager is swiped. In wrap-content mode
// it spans the title's text widened by the x offset (within the title), otherwise the title
// narrowed by it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * Only this mode exists here, and any other acts as match-edge, whereas the library also has
     * MODE_EXACTLY with a fixed line width.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mLineHeight;
    private int mMode;
    private float mXOffset;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositions;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    private float left(PositionData p) {
        return mMode == MODE_WRAP_CONTENT ? Math.max(p.mLeft, p.mContentLeft - mXOffset) : p.mLeft + mXOffset;
    }

    private float right(PositionData p) {
        return mMode == MODE_WRAP_CONTENT ? Math.min(p.mRight, p.mContentRight + mXOffset) : p.mRight - mXOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        PositionData from = mPositions.get(Math.min(mPosition, last));
        PositionData to = mPositions.get(Math.min(mPosition + 1, last));
        mRect.set(left(from) + (left(to) - left(from)) * mPositionOffset, getHeight() - mLineHeight,
                right(from) + (right(to) - right(from)) * mPositionOffset, getHeight());
        if (mColors != null && !mColors.isEmpty()) {
            // One colour per position here, whereas the library blends the current and next
            // colours by the scroll offset.
            mPaint.setColor(mColors.get(mPosition % mColors.size()));
        }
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
