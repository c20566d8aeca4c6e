/*
 * Binds LiveBean entries into rows of the author live layout and passes row taps to the item-click
 * listener held by RefreshAdapter. onCreateViewHolder inflates one Vh per row, and
 * onBindViewHolder hands the bean at that position to Vh.setData, which fills the cover, avatar,
 * title, name and formatted hot value. Vh.onClick finds the tapped row by its current adapter
 * position in mList, so the listener gets the bean from the list rather than from the view tag.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;

public class AuthorLiveListAdapter extends RefreshAdapter<LiveBean> {

    public AuthorLiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_author, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * Looks up the row's views once per inflated row and serves as the click listener for the
     * whole row.
     */
    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mCover;
        ImageView mAvatar;
        TextView mName;
        TextView mTitle;
        TextView mNum;

        public Vh(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mTitle =  itemView.findViewById(R.id.tv_title);
            mNum = (TextView) itemView.findViewById(R.id.tv_renqi);
            itemView.setOnClickListener(this);
        }

        void setData(LiveBean bean, int position) {
            // The tag only serves onClick as a sign that this row has been bound; the bean passed
            // on is read from mList.
            itemView.setTag(bean);
            ImgLoader.displayWithError(mContext, bean.getThumb(), mCover, R.mipmap.ic_default_loading);
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            mTitle.setText(bean.getTitle());
            mName.setText(bean.getUserNiceName());
            // The empty-string concatenation turns whatever transferRenQiFormat returns into text.
            mNum.setText("" + StringUtil.transferRenQiFormat(bean.getHot_val()));
        }


        @Override
        public void onClick(View v) {
            if (!ClickUtil.canClick()) {
                return;
            }
            Object obj = itemView.getTag();
            if (obj == null || mOnItemClickListener == null) {
                return;
            }
            // getAdapterPosition is -1 while the row has no current position, so the range check
            // guards the mList lookup.
            int position = getAdapterPosition();
            if (position >= 0 && position < mList.size()) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    }
}
