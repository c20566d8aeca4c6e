/*
 * Shows news items in a RecyclerView under a single shared banner view at position 0, so news item
 * n sits at position n + 1. The banner is inflated once and exposed by getmBannerView for other
 * code to fill; onCreateViewHolder wraps it for the banner type and builds a news row otherwise.
 * getItemCount adds the banner row, and both binding and clicks subtract it again. Each news row
 * shows a thumbnail, title and publish time and reports clicks through the shared item listener.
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
import com.pelbelia.common.bean.NewsBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;

/**
 * 带头部福利社新闻列表适配器
 *
 * **/

public class LeadNewsAdapter extends RefreshAdapter<NewsBean> {

    /**
     * View type returned only for position 0; other positions return themselves, which are at
     * least 1.
     */
    public static final int BANNER = 0;
    private View mBannerView;

    public LeadNewsAdapter(Context context) {
        super(context);
        // Inflated once with no parent and reused by every banner holder.
        mBannerView = mInflater.inflate(R.layout.item_main_home_banner, null, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == BANNER) {
            // The banner may still be attached from an earlier holder, and a view may have only
            // one parent, so it is detached first.
            ViewParent parent = mBannerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mBannerView);
            }
            BannerVh vh = new BannerVh(mBannerView);
            // Keeps the shared banner out of the recycled pool.
            vh.setIsRecyclable(false);
            return vh;
        }
        return new Vh(mInflater.inflate(R.layout.item_lead_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof Vh) {
            Vh vh = (Vh) viewHolder;
            // Shifted by one for the banner: position 1 reads mList.get(0).
            NewsBean bean = mList.get(i - 1);
            vh.setData(bean);
        }
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // With an empty list the banner still shows as the only row.
        return size + 1;
    }

    public View getmBannerView() {
        return mBannerView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? BANNER : position;
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img_thumb;
        TextView tv_title;
        TextView tv_time;

        public Vh(@NonNull View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        public void setData(NewsBean bean) {
            // Shows the loading placeholder image when the thumbnail cannot be loaded.
            ImgLoader.displayWithError(mContext, bean.getImage(), img_thumb,R.mipmap.ic_default_loading);
            tv_title.setText(bean.getTitle());
            tv_time.setText(bean.getPublishTime());
        }

        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            if (mOnItemClickListener != null) {
                int position = getAdapterPosition();
                // A row being removed has no position and does nothing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes the banner offset: adapter position 2 reports list index 1.
                position--;
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    }

    class BannerVh extends RecyclerView.ViewHolder {

        public BannerVh(@NonNull View itemView) {
            super(itemView);
        }
    }

}
