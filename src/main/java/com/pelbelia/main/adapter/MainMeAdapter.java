/*
 * Lists UserItemBean names as single-text rows, and a click reports the item at the holder's
 * current adapter position. setList swaps in a new list by reference and redraws every row.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.UserItemBean;
import com.pelbelia.main.R;

import java.util.List;

/**
 * The Mine tab's menu: one row per item the server lists.
 */
public class MainMeAdapter extends RefreshAdapter<UserItemBean> {

    public MainMeAdapter(Context context, List<UserItemBean> list) {
        super(context, list);
    }

    public void setList(List<UserItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_me, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).getName());
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        Vh(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is being
            // removed or before layout catches up. Clicks at that moment are dropped.
            if (mOnItemClickListener != null && position >= 0) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    }
}
