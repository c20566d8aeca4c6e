/*
 * Shows up to four live entries as cards with cover, avatar, title, name and popularity value, and
 * reports taps to an OnItemClickListener. The adapter keeps its own list, filled from the
 * constructor argument and replaced by refreshLives. refreshLives only swaps the list contents, so
 * the RecyclerView shows the change after the caller notifies the adapter.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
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

public class MainHomeHotAuthorAdapter extends RecyclerView.Adapter<MainHomeHotAuthorAdapter.Vh> {

    private Context mContext;
    /**
     * Created with the adapter and only cleared or refilled afterwards, so it is never null.
     */
    private List<LiveBean> lives = new ArrayList<>();
    protected OnItemClickListener<LiveBean> mOnItemClickListener;

    /**
     * The given list's items are copied in; a null list leaves the adapter empty.
     */
    public MainHomeHotAuthorAdapter(Context mContext, List<LiveBean> list) {
        this.mContext = mContext;
        if (list != null) {
            lives.addAll(list);
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_hot_author, parent, false));
    }

    /**
     * 设置每个子View的数据
     */
    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(lives.get(position), position);

    }

    @Override
    public int getItemCount() {
        // The row count is capped at four: six lives give 4 rows, three give 3. Extra items stay
        // in the list but are never shown.
        if (lives == null) {
            return 0;
        }
        if (lives.size() > 4) {

            return 4;
        }
        return lives.size();
    }

    /**
     * A null list is ignored and the previous contents stay.
     */
    public void refreshLives(List<LiveBean> list) {
        if (list == null) {
            return;
        }
        this.lives.clear();
        this.lives.addAll(list);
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

        public Vh(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.tv_name);
            mTitle = itemView.findViewById(R.id.tv_title);
            mNum = itemView.findViewById(R.id.tv_renqi);
            itemView.setOnClickListener(this);
        }

        void setData(LiveBean liveBean, int position) {
            itemView.setTag(liveBean);
            ImgLoader.displayWithError(mContext, liveBean.getThumb(), mCover, R.mipmap.ic_default_loading);
            ImgLoader.displayAvatar(mContext, liveBean.getAvatar(), mAvatar);
            mTitle.setText(liveBean.getTitle());
            mName.setText(liveBean.getUserNiceName());
            // The popularity value is formatted by transferRenQiFormat, then turned into a string
            // by concatenating with "".
            mNum.setText("" + StringUtil.transferRenQiFormat(liveBean.getHot_val()));

        }

        @Override
        public void onClick(View v) {
            // Taps rejected by ClickUtil.canClick are dropped.
            if (!ClickUtil.canClick()){
                return;
            }
            Object tag = itemView.getTag();
            if (tag==null||mOnItemClickListener==null){
                return;
            }
            // getAdapterPosition returns NO_POSITION (-1) while the holder's position is pending.
            // The range check skips that case, and also a position past the end after the list has
            // shrunk.
            int position = getAdapterPosition();
            if (position>= 0 && position< lives.size()) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(lives.get(position), position);
                }
            }
        }
    }


}
