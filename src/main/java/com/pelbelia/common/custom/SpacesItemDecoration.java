/*
 * Gives every item half the space on its left and right and the full space below, so neighbouring
 * items end up one full space apart.
 */
package com.pelbelia.common.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing (px) around grid items: half on each side, a full space below.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace / 2, 0, mSpace / 2, mSpace);
    }
}
