/*
 * Shows each filter as a text row and keeps one selected index. A tap, changeToNextFilter or
 * changeToLastFilter moves it, redraws the rows, and gives the listener both the filter's own name
 * and its shown name. Stepping wraps around both ends.
 */
package com.pelbelia.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.video.R;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import java.util.List;

/**
 * 滤镜列表：names 是 filters 的显示名，按顺序一一对应；选中的滤镜高亮
 */
public class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<PLBuiltinFilter> mFilters;
    private final List<String> mNames;
    private OnFilterSelectListener mOnFilterSelectListener;
    /**
     * Starts at 0, so the first filter is highlighted before any selection; the listener hears
     * nothing until select runs.
     */
    private int mSelected;

    public FilterItemAdapter(Context context, List<PLBuiltinFilter> filters, List<String> names) {
        mContext = context;
        mFilters = filters;
        mNames = names;
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        mOnFilterSelectListener = listener;
    }

    public void changeToNextFilter() {
        // With 5 filters and 4 selected, (4 + 1) % 5 gives 0. An empty list throws
        // ArithmeticException here and in changeToLastFilter.
        select((mSelected + 1) % mFilters.size());
    }

    public void changeToLastFilter() {
        // Adding the size keeps the remainder non-negative: from 0 with 5 filters, (0 + 5 - 1) % 5
        // gives 4.
        select((mSelected + mFilters.size() - 1) % mFilters.size());
    }

    private void select(int position) {
        mSelected = position;
        // Rebinds every row so the old highlight clears and the new one shows.
        notifyDataSetChanged();
        if (mOnFilterSelectListener != null) {
            mOnFilterSelectListener.onFilterSelected(mFilters.get(position).getName(), getName(position));
        }
    }

    private String getName(int position) {
        // Falls back to the filter's own name when names is shorter than filters.
        return position < mNames.size() ? mNames.get(position) : mFilters.get(position).getName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setPadding(DpUtil.dp2px(16), DpUtil.dp2px(16), DpUtil.dp2px(16), DpUtil.dp2px(16));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(getName(position));
        view.setTextColor(position == mSelected ? ContextCompat.getColor(mContext, R.color.orange_F76B1C) : Color.WHITE);
        view.setOnClickListener(v -> {
            // Reads the position at click time, not bind time, and skips NO_POSITION (-1) while
            // the list is changing.
            if (holder.getAdapterPosition() >= 0) {
                select(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(String srcName, String name);
    }
}
