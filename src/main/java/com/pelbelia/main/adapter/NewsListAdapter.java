/*
 * Binds a list of NewsBean items into rows inflated from item_news, each showing a thumbnail,
 * title and publish time. The list, inflater, context and item click listener are fields inherited
 * from RefreshAdapter. Each holder listens for taps on its own row and reports the item under it.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.NewsBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;

public class NewsListAdapter extends RefreshAdapter<NewsBean>{
    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView img_thumb;
        TextView tv_title, tv_time;

        public Vh(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            // The holder is the row's click listener, registered once when the view is created
            // rather than on every bind.
            itemView.setOnClickListener(this);
        }

        public void setData(NewsBean bean, int position){
            // The default-loading mipmap is passed as the error image for the thumbnail load.
            ImgLoader.displayWithError(mContext, bean.getImage(), img_thumb, R.mipmap.ic_default_loading);
            tv_title.setText(bean.getTitle());
            tv_time.setText(bean.getPublishTime());
        }

        @Override
        public void onClick(View v) {
            // A tap is forwarded only when canClick() allows it and a listener has been set.
            if (canClick() && mOnItemClickListener != null) {
                // The position is read at click time, so it follows inserts or removals made after
                // the row was bound; a row being removed has none and does nothing.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    }
}
