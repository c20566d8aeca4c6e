/*
 * Shows live rooms in a RecyclerView below two fixed header rows, a shared banner at position 0
 * and a shared hot-live view at position 1, so live n sits at position n + 2. Both header views
 * are inflated once in the constructor and exposed by getters so other code can fill them;
 * onCreateViewHolder wraps the matching shared view for those two types. Every other position uses
 * the third type and gets a fresh row showing the room's cover, host, title, category and
 * formatted popularity. getItemCount adds the two headers, and binding and clicks subtract them
 * again. Row clicks go to the shared item listener once the row has been bound.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;

public class MainHome2Adapter2 extends RefreshAdapter<LiveBean> {

    /**
     * View types by position: 0 is the banner, 1 is the hot-live header, and every later position
     * shares HOT_AUTHOR, so live rows recycle among themselves.
     */
    private static final int BANNER = 0;
    private static final int HOT_LIVE = 1;
    private static final int HOT_AUTHOR = 2;
    /**
     * Shared header views, each inflated once with no parent and wrapped again on every holder
     * creation for its type.
     */
    private View mBannerView;
    private View mHotLiveView;
    private IScheduleClickListener iScheduleClickListener;

    public MainHome2Adapter2(Context context) {
        super(context);
        mBannerView = mInflater.inflate(R.layout.item_main_home_banner, null, false);
        mHotLiveView = mInflater.inflate(R.layout.item_main_home_hot_live2, null, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        L.e("test", "------viewType:" + i);
        if (i == BANNER) {
            ViewParent parent = mBannerView.getParent();
            // Each shared view may have only one parent, so it is detached from an earlier holder
            // before it is wrapped again.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mBannerView);
            }
            BannerVh vh = new BannerVh(mBannerView);
            // Neither header holder is recyclable, so a shared view is never pooled for another
            // position.
            vh.setIsRecyclable(false);
            return vh;
        } else if (i == HOT_LIVE) {
            ViewParent parent = mHotLiveView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mHotLiveView);
            }
            HeadVh vh = new HeadVh(mHotLiveView);
            vh.setIsRecyclable(false);
            return vh;
        }
        return new Vh(mInflater.inflate(R.layout.item_hot_author2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof Vh) {
            Vh vh = (Vh) viewHolder;
            // Two header rows come first: adapter position 2 reads mList.get(0).
            int position = i - 2;
            LiveBean bean = mList.get(position);
            vh.setData(bean, position);
        }
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // With no lives the list still shows the banner and the hot-live header.
        return size + 2;
    }

    public View getmBannerView() {
        return mBannerView;
    }

    public View getmHotLiveView() {
        return mHotLiveView;
    }

    public void setiScheduleClickListener(IScheduleClickListener iScheduleClickListener) {
        this.iScheduleClickListener = iScheduleClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return BANNER;
        } else if (position == 1) {
            return HOT_LIVE;
        } else {
            return HOT_AUTHOR;
        }
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mCover;
        ImageView mAvatar;
        TextView mName;
        TextView tvType;
        TextView mTitle;
        TextView mNum;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            mTitle = itemView.findViewById(R.id.tv_title);
            mNum = itemView.findViewById(R.id.tv_renqi);
            itemView.setOnClickListener(this);
        }

        void setData(LiveBean liveBean, int position) {
            // The bean is stored as the tag so the click handler can tell that this row has been
            // bound.
            itemView.setTag(liveBean);
            ImgLoader.displayWithError(mContext, liveBean.getThumb(), mCover,R.mipmap.ic_default_loading);
            ImgLoader.displayAvatar(mContext, liveBean.getAvatar(), mAvatar);
            mTitle.setText(liveBean.getTitle());
            tvType.setText(liveBean.getLiveclass());
            mName.setText(liveBean.getUserNiceName());
            // The raw hot value is passed through StringUtil.transferRenQiFormat before display.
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
                // Removes both header rows: position 5 maps to index 3, and a row with no position
                // (-1) becomes -3 and fails the bounds check.
                position -= 2;
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    }

    class BannerVh extends RecyclerView.ViewHolder {

        public BannerVh(@NonNull View itemView) {
            super(itemView);
        }
    }

    class HeadVh extends RecyclerView.ViewHolder {

        public HeadVh(@NonNull View itemView) {
            super(itemView);
        }
    }

}
