/*
 * Adds a gap to the right of and below every RecyclerView item and paints those gaps in one colour
 * during onDraw, unless the flag is set, in which case only the offsets apply. The dp sizes are
 * converted to pixels once, in the constructor.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves hSpace (dp) after and vSpace (dp) below each item and fills those gaps with the colour,
 * unless set to only leave the gaps.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHSpace;
    private final int mVSpace;
    private boolean mOnlyOffsets;

    public ItemDecoration(Context context, int color, float hSpace, float vSpace) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, cast to 3.
        mHSpace = (int) (hSpace * density + 0.5f);
        mVSpace = (int) (vSpace * density + 0.5f);
        mPaint.setColor(color);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
        mOnlyOffsets = onlySetItemOffsetsButNoDraw;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mHSpace, mVSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOnlyOffsets) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The first rect covers the right gap plus the corner below it, and the second covers
            // the bottom gap under the item itself, so together they fill the L shape without
            // overlapping.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHSpace, child.getBottom() + mVSpace, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mVSpace, mPaint);
        }
    }
}
