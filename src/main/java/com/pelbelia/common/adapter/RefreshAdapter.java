/*
 * Subclasses bind rows from mList. CommonRefreshView calls refreshData for page 1, insertList for
 * later pages and clearData for an empty page 1, and each call redraws the whole list. A list
 * passed to the constructor is kept, not copied, so outside changes to it show up after the next
 * notify.
 */
package com.pelbelia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that CommonRefreshView fills page by page: the rows are mList.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        // A fresh ArrayList, so clear and addAll work on it.
        this(context, new ArrayList<T>());
    }

    public RefreshAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Same as setOnItemClickListener.
     */
    public void setmOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /** Page 1: the list becomes these items. */
    public void refreshData(List<T> list) {
        // Passing mList itself skips the clear, which would otherwise empty the source before
        // addAll copies it.
        if (list != mList) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** A further page: these items follow the ones shown. */
    public void insertList(List<T> list) {
        // Appends at the end; the whole list is redrawn rather than only the new range.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
