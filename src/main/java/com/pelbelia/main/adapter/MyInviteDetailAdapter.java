/*
 * Shows invite records as rows of avatar, nickname, reward amount with a "钻石" suffix, and a
 * formatted date and time.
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
import com.pelbelia.common.utils.DateFormatUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.InviteBean;

public class MyInviteDetailAdapter extends RefreshAdapter<InviteBean> {
    public MyInviteDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyInviteItemHolder(mInflater.inflate(R.layout.item_my_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only list emptiness is checked; the position is assumed to be within the item count
        // RecyclerView supplies.
        if (mList != null && mList.size() > 0) {
            InviteBean inviteBean = mList.get(position);
            MyInviteItemHolder inviteHolder = (MyInviteItemHolder) holder;
            inviteHolder.tv_username.setText(inviteBean.getUser_nicename());
            inviteHolder.tv_reward.setText(inviteBean.getIncome() + "钻石");
            // addtime is treated as seconds and scaled to milliseconds. The long literal keeps the
            // product in long, so an int value such as 1,600,000,000 becomes 1,600,000,000,000
            // instead of overflowing.
            inviteHolder.tv_time.setText(DateFormatUtil.getDateToString(inviteBean.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));
            ImgLoader.displayAvatar(mContext, inviteBean.getAvatar_thumb(), inviteHolder.img_avatar);
        }
    }

    class MyInviteItemHolder extends RecyclerView.ViewHolder {
        ImageView img_avatar;
        TextView tv_username;
        TextView tv_reward;
        TextView tv_time;

        public MyInviteItemHolder(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_reward = itemView.findViewById(R.id.tv_reward);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
