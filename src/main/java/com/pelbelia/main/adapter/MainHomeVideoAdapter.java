/*
 * Binds VideoBean items into rows that show a thumbnail, a view count, a title and a review-state
 * label. Row heights come from two dp values converted once in the constructor, and position 0 is
 * shorter than the rest. deleteVideo keeps the position tags current after a removal, so that the
 * shared click listener still finds the right item.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.video.bean.VideoBean;

/**
 * Grid adapter for the home video list. Clicks find their item through the position stored in each
 * row's tag.
 */
public class MainHomeVideoAdapter extends RefreshAdapter<VideoBean> {

    private View.OnClickListener mOnClickListener;
    /**
     * Pixel height for positions 1 and up. firstHeight below is used for position 0 only.
     */
    private int height;
    private int firstHeight;

    public MainHomeVideoAdapter(Context context) {
        super(context);
        // Pixel sizes for the row heights, computed once per adapter. At a density of 2, 165 dp is
        // 330 px and 220 dp is 440 px.
        firstHeight = ViewsUtils.dip2px(context, 165);
        height = ViewsUtils.dip2px(context, 220);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in setData, so a row that was never bound has no tag and its
                // click is ignored.
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                // The tag holds the position from the last bind, so the item looked up is the one
                // the row currently displays.
                VideoBean bean = mList.get(position);
                if (bean != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates item_video_home.
        return new Vh(mInflater.inflate(R.layout.item_video_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mNum;
        TextView mTitle;
        TextView tvStatus;

        public Vh(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mNum = (TextView) itemView.findViewById(R.id.num);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvStatus = itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(VideoBean bean, int position) {
            // Recycled holders keep their old tag, so the position must be written on every bind
            // for the click listener to find the right bean.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mImg);
            mNum.setText(bean.getViewNum());
            mTitle.setText(bean.getTitle());
            // Status 0 shows the pending-review label and 1 hides it. Any other value shows the
            // review-failed label.
            if (bean.getStatus() == 0) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(CommonAppContext.sInstance.getString(R.string.waiting_verify));
            } else if (bean.getStatus() == 1) {
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(CommonAppContext.sInstance.getString(R.string.verify_failed));
            }

            // These layout params are non-null because onCreateViewHolder inflated the row with
            // the parent RecyclerView. That gives the root its layout params even though it was
            // not attached.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The first row gets the 165 dp value as its height and every other row gets 220 dp.
            // Both branches must assign it because holders are reused across positions.
            if (position == 0) {
                layoutParams.height = firstHeight;
            } else {
                layoutParams.height = height;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    public void deleteVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // Only the first item with a matching id is removed. A null or empty id removes nothing.
        int size = mList.size();
        // size is read before the loop. The loop breaks right after the single removal, so the
        // shrunken list is never indexed past its end.
        for (int i = 0; i < size; i++) {
            if (videoId.equals(mList.get(i).getId())) {
                mList.remove(i);
                notifyItemRemoved(i);
                // refresh the position tags of the following items
                notifyItemRangeChanged(i, mList.size() - i);
                break;
            }
        }
    }
}
