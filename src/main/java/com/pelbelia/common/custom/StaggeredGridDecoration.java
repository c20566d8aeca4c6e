/*
 * Derives each item's offsets from its column, so that every gap, including the outer edges,
 * equals the space and all columns lose the same width.
 */
package com.pelbelia.common.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing (px) for a staggered grid: the space at the outer edges and between columns, and below
 * each item.
 */
public class StaggeredGridDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public StaggeredGridDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spans = lm instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) lm).getSpanCount() : 1;
        int column = view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                ? ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : 0;
        // With space 30 and 3 spans, column 0 gets left 30 and right 10, column 1 gets 20 and 20,
        // and column 2 gets 10 and 30; each inner gap is then 30.
        outRect.left = mSpace - column * mSpace / spans;
        outRect.right = (column + 1) * mSpace / spans;
        outRect.bottom = mSpace;
    }
}
