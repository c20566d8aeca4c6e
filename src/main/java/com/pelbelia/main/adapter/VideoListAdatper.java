/*
 * Shows NewsVideoBean items from the list held by RefreshAdapter as item_video rows, each with a
 * title, a like count, a league name and a cover image. Each row's holder handles its own clicks.
 * On a click it checks the adapter position against mList again, then passes the bean and its
 * position to the item-click listener, when one is set.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.NewsVideoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;

public class VideoListAdatper extends RefreshAdapter<NewsVideoBean> {

    public VideoListAdatper(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the holder looks up
        // its child views once here, not on every bind.
        return new Vh(mInflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    public class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img_cover;
        public TextView tv_title;
        public TextView tv_raise_num;
        public TextView tv_league_name;

        public Vh(View itemView) {
            super(itemView);
            img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_raise_num = (TextView) itemView.findViewById(R.id.tv_raise_num);
            tv_league_name = (TextView) itemView.findViewById(R.id.tv_league_name);
            itemView.setOnClickListener(this);
        }

        public void setData(NewsVideoBean bean, int pos) {
            // Row 0 gets a one-line title and every other row up to two lines. Holders are
            // recycled, so both branches set the limit and a reused row never keeps the previous
            // row's value.
            if (pos == 0) {
                tv_title.setMaxLines(1);
            } else {
                tv_title.setMaxLines(2);
            }
            tv_title.setText(bean.getTitle());
            // Appending an empty string turns the like count into text; if the count is an int,
            // passing it bare to setText would be read as a string resource id.
            tv_raise_num.setText(bean.getLikes() + "");

            // ic_default_loading is shown when the cover image fails to load.
            ImgLoader.displayWithError(mContext, bean.getImage(), img_cover, R.mipmap.ic_default_loading);
            tv_league_name.setText(bean.getLeagueName());
        }

        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            // getAdapterPosition gives NO_POSITION (-1) while a row is being removed or before
            // layout, so the bounds check drops clicks that no longer match an entry in mList.
            int position = getAdapterPosition();
            if (position < 0 || position >= mList.size()) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    }
}
