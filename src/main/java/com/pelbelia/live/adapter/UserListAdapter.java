/*
 * Binds SearchUserBean rows for the user list screens. setData fills the avatar, name and level
 * icon and stores the bean on the row. A tap reads the bean back and opens that user's home page.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.LevelBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.SearchUserBean;

/**
 * The rows of the user lists: avatar, name and level; a row opens the user's home.
 */
public class UserListAdapter extends RefreshAdapter<SearchUserBean> {

    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mAvatar;
        TextView mName;
        ImageView mLevel;

        public Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.tv_name);
            mLevel = itemView.findViewById(R.id.img_level);
            itemView.setOnClickListener(this);
        }

        void setData(SearchUserBean bean) {
            // The tag carries the bound user, so onClick sees the row's current data even after
            // the view is recycled.
            itemView.setTag(bean);
            ImgLoader.displayAvatar(mContext, bean.getAvatarThumb(), mAvatar);
            mName.setText(bean.getUserNiceName());
            // The level number is looked up as a LevelBean in the app config; when there is no
            // match, no icon is loaded.
            LevelBean level = CommonAppConfig.getInstance().getLevel(bean.getLevel());
            if (level != null) {
                ImgLoader.display(mContext, level.getThumb(), mLevel);
            }
        }

        @Override
        public void onClick(View v) {
            // Navigation happens only when canClick() allows, using the id from the tag set in
            // setData.
            if (canClick()) {
                RouteUtil.forwardUserHome(mContext, ((SearchUserBean) itemView.getTag()).getId());
            }
        }
    }
}
