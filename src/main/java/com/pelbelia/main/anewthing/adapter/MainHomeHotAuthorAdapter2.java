/*
 * Lists live rooms as plain cards, with no header rows, so each adapter position equals its index
 * in the list. The adapter keeps its own ArrayList, filled from the list given to the constructor
 * and replaced by refreshLives; the caller's list is never stored. Each row shows cover, host
 * avatar, title, host name and formatted popularity. A row click reports the bean and its index to
 * a listener set through setmOnItemClickListener.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;

import java.util.ArrayList;
import java.util.List;

public class MainHomeHotAuthorAdapter2 extends RecyclerView.Adapter<MainHomeHotAuthorAdapter2.Vh> {

    /**
     * Set through the setter; while it is null, row clicks do nothing.
     */
    protected OnItemClickListener<LiveBean> mOnItemClickListener;
    private Context mContext;
    /**
     * Owned by the adapter; only the entries of caller lists are copied in, never the lists
     * themselves.
     */
    private List<LiveBean> lives = new ArrayList<>();

    public MainHomeHotAuthorAdapter2(Context context,List<LiveBean> datas) {
        mContext = context;
        // A null list leaves the adapter empty.
        if (datas != null) {
            lives.addAll(datas);
        }
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_hot_author2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int i) {
        vh.setData(lives.get(i), i);
    }

    @Override
    public int getItemCount() {
        return lives == null ? 0 : lives.size();
    }

    public void refreshLives(List<LiveBean> datas) {
        // A null argument keeps the current rows; an empty list clears them. No notify call is
        // made here, so the rows on screen change only after a notify call on this adapter.
        if (datas == null) {
            return;
        }
        lives.clear();
        lives.addAll(datas);
    }

    public void setmOnItemClickListener(OnItemClickListener<LiveBean> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mCover;
        ImageView mAvatar;
        TextView mName;
        TextView mTitle;
        TextView mNum;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.tv_name);
            mTitle = itemView.findViewById(R.id.tv_title);
            mNum = itemView.findViewById(R.id.tv_renqi);
            itemView.setOnClickListener(this);
        }

        void setData(LiveBean liveBean, int position) {
            // Tagging the row with its bean marks it as bound for the click handler.
            itemView.setTag(liveBean);
            ImgLoader.displayWithError(mContext, liveBean.getThumb(), mCover,R.mipmap.ic_default_loading);
            ImgLoader.displayAvatar(mContext, liveBean.getAvatar(), mAvatar);
            mTitle.setText(liveBean.getTitle());
            mName.setText(liveBean.getUserNiceName());
            mNum.setText(String.valueOf(StringUtil.transferRenQiFormat(liveBean.getHot_val())));
        }

        @Override
        public void onClick(View view) {
            if (!ClickUtil.canClick()) {
                return;
            }
            // A row that has not been bound yet has no tag and ignores clicks.
            Object tag = itemView.getTag();
            if (tag != null && mOnItemClickListener != null) {
                int position = getAdapterPosition();
                // With no header, the adapter position is the list index; a row with no position
                // (-1) is rejected here.
                if (position < 0 || position >= lives.size()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(lives.get(position), position);
                }
            }
        }
    }
}
