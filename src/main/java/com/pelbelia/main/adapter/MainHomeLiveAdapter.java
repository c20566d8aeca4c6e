/*
 * Binds LiveBean rows, each showing a cover image, an optional title and an adapter-wide type
 * label. Clicks go through one shared listener, which reads the row's tag and hands the matching
 * list item to mOnItemClickListener. The label lives in className and can be swapped later with
 * setTabTxt, which redraws every row.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;

/**
 * Rows of followed lives. Every row shows the same className label passed to the constructor.
 */
public class MainHomeLiveAdapter extends RefreshAdapter<LiveBean> {

    /**
     * One value for the whole adapter, not one per item. It is read only while a row binds, so a
     * change shows only after rows are rebound.
     */
    private String className;

    /**
     * Assigned in each constructor before any holder exists, so every Vh constructor attaches a
     * non-null listener.
     */
    private View.OnClickListener mOnClickListener;

    public MainHomeLiveAdapter(Context context) {
        super(context);
        // One listener is shared by all rows. The row's adapter position is stored as its tag in
        // setData and read back here.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag is the Integer position written by setData, used directly as the
                    // index into mList.
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        };
    }

    /**
     * With the one-argument constructor className stays null, so the type label is left empty.
     */
    public MainHomeLiveAdapter(Context context, String className) {
        super(context);
        this.className = className;
        // This click handling is the same as the one-argument constructor's, so both copies must
        // change together.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        };
    }


    /**
     * notifyDataSetChanged rebinds all visible rows. This is what makes the new label appear,
     * because setData reads className only during binding.
     */
    public void setTabTxt(String className) {
        this.className = className;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates item_main_home_follow.
        return new Vh(mInflater.inflate(R.layout.item_main_home_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * Finds the cover, title and type views once per inflated row. Every holder shares the same
     * mOnClickListener.
     */
    class Vh extends RecyclerView.ViewHolder {
        ImageView mCover;
        TextView mTitle;
        TextView mType;


        public Vh(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mType = itemView.findViewById(R.id.tv_type);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(LiveBean liveBean, int position) {
            // Writing the position on every bind keeps a recycled holder's tag in step with the
            // item it now shows.
            itemView.setTag(position);
            ImgLoader.display(mContext, liveBean.getThumb(), mCover);

            // An empty or null title hides the title view, and the next non-empty title shows it
            // again.
            if (TextUtils.isEmpty(liveBean.getTitle())){
                if (mTitle.getVisibility() == View.VISIBLE) {
                    mTitle.setVisibility(View.GONE);
                }
            }else{
                if (mTitle.getVisibility() != View.VISIBLE) {
                    mTitle.setVisibility(View.VISIBLE);
                }
                mTitle.setText(liveBean.getTitle());
            }



            mType.setText(className);
        }
    }


}
