/*
 * Shows the comments under a circle note as RecyclerView rows, one per CircleDetailBean.ListDTO in
 * the list passed to the constructor. Each row is inflated from item_community_notes_comment.
 * Binding fills its avatar, nickname, time and text from the bean at that position.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.bean.CircleDetailBean;

import java.util.List;

/**
 * 圈子笔记评论
 */

public class CommunityNotesCommentAdapter extends RefreshAdapter<CircleDetailBean.ListDTO> {

    public CommunityNotesCommentAdapter(Context context, List<CircleDetailBean.ListDTO> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_community_notes_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns VH.
        VH vh1 = (VH) vh;
        // The position indexes the inherited mList directly, so the list must still hold at least
        // position + 1 items when the row binds.
        CircleDetailBean.ListDTO bean = mList.get(position);
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), vh1.img_avatar_comment);
        vh1.tv_content_comment.setText(bean.getContent());
        vh1.tv_nickname_comment.setText(bean.getName());
        vh1.tv_time_comment.setText(bean.getAddtime());
    }

    public class VH extends RecyclerView.ViewHolder {
        //评论
        ImageView img_avatar_comment;
        TextView tv_nickname_comment;
        TextView tv_time_comment;
        TextView tv_content_comment;

        /**
         * The four views are looked up once when the holder is created, so onBindViewHolder only
         * has to assign data to them.
         */
        public VH(View itemView) {
            super(itemView);
            //评论
            img_avatar_comment = itemView.findViewById(R.id.img_avatar_comment);
            tv_nickname_comment = itemView.findViewById(R.id.tv_nickname_comment);
            tv_time_comment = itemView.findViewById(R.id.tv_time_comment);
            tv_content_comment = itemView.findViewById(R.id.tv_content_comment);
        }
    }


}
