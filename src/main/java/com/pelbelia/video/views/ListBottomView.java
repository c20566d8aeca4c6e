/*
 * A RecyclerView that shows the filter adapter in a single horizontal, non-reversed row. init must
 * be called after inflation before the view shows anything.
 */
package com.pelbelia.video.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.pelbelia.video.adapter.FilterItemAdapter;

/**
 * 底部的滤镜选择条，横向滑动
 */
public class ListBottomView extends RecyclerView {

    /**
     * Only the attribute constructor exists, which is the one used when the view is inflated from
     * a layout.
     */
    public ListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(FilterItemAdapter adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }
}
