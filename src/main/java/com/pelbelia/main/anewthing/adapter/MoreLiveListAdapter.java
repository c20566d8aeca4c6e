/*
 * Shows LiveBean entries from the inherited mList as live-room cards with a cover, avatar, title,
 * category, streamer name and a formatted popularity count. Row taps pass through
 * ClickUtil.canClick() and then go to the inherited mOnItemClickListener, together with the bean
 * at the holder's current adapter position.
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
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;

public class MoreLiveListAdapter extends RefreshAdapter<LiveBean> {
    public MoreLiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreLiveListAdapter.Vh(mInflater.inflate(R.layout.item_hot_author2, parent, false));
    }

    /**
     * Each position is bound straight from mList; the bean must be non-null, since setData reads
     * its fields.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((MoreLiveListAdapter.Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mCover;
        ImageView mAvatar;
        TextView mName;
        TextView tvType;
        TextView mTitle;
        TextView mNum;

        public Vh(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mNum = (TextView) itemView.findViewById(R.id.tv_renqi);
            itemView.setOnClickListener(this);
        }

        void setData(LiveBean bean, int position) {
            itemView.setTag(bean);
            // The cover load passes R.mipmap.ic_default_loading as the error image argument.
            ImgLoader.displayWithError(mContext, bean.getThumb(), mCover, R.mipmap.ic_default_loading);
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            mTitle.setText(bean.getTitle());
            tvType.setText(bean.getLiveclass());
            mName.setText(bean.getUserNiceName());
            // The popularity value is formatted by StringUtil and joined with an empty string, so
            // setText receives text.
            mNum.setText(StringUtil.transferRenQiFormat(bean.getHot_val()) + "");
        }

        @Override
        public void onClick(View view) {
            if (!ClickUtil.canClick()) {
                return;
            }
            Object tag = itemView.getTag();
            if (tag != null && mOnItemClickListener != null) {
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is being removed or
                // the data awaits layout. The range check drops such taps instead of reading an
                // invalid index.
                int position = getAdapterPosition();
                if (position >= 0 && position < mList.size()) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        }
    }
}
