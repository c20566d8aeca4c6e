/*
 * Renders community board posts as RecyclerView rows from CircleListBean items held in the
 * inherited mList. Binding fills author, time, title, body and comment count, and sets the like
 * icon and count colour from is_likes. It also builds a nine-grid of the post's images and picks a
 * board icon and label from the post's type. A tap on a row is passed, with its bean and position,
 * to the inherited item click listener. Taps are dropped when ClickUtil.canClick() returns false.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.w4lle.library.NineGridlayout;
import com.pelbelia.common.adapter.NineImageAdapter;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.bean.CircleListBean;
import com.pelbelia.main.anewthing.ui.leadnew.CommunityTypeListActivity;

//社区板块列表
public class CommunityTypeListAdapter extends RefreshAdapter<CircleListBean> {

    public CommunityTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lead_community, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        CircleListBean bean = mList.get(position);
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), vh.img_avatar);
        vh.tv_nickname.setText(bean.getName());
        vh.tv_time.setText(bean.getAddtime());
        vh.tv_title.setText(bean.getTitle());
        vh.tv_content.setText(bean.getContent());
        vh.tv_comment.setText(bean.getComment());
        //设置点赞图片颜色
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, R.mipmap.ic_praise).mutate());
        //is_likes 1点过
        L.e("---------------is_likes:" + bean.getIs_likes());
        // Only the value 1 counts as liked and tints the icon and count in the global colour. Any
        // other value, such as 0, greys both to black_666666.
        if (bean.getIs_likes() == 1) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.global));
            vh.tv_praise.setTextColor(ContextCompat.getColor(mContext, R.color.global));
        } else {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.black_666666));
            vh.tv_praise.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
        }
        // The tinted copy is set on every bind, so a recycled row never keeps the previous post's
        // like colour.
        vh.img_praise.setImageDrawable(drawable);
        //点赞数
        vh.tv_praise.setText(bean.getLikes());

        //type 3足球 4篮球 5电竞 6财经
        NineImageAdapter nineImageAdapter = new NineImageAdapter(mContext, bean.getFlie());
        // A new NineImageAdapter is built on each bind from this post's image list, so the grid
        // always shows the bound post's images rather than a recycled row's.
        vh.iv_ngrid_layout.setAdapter(nineImageAdapter);

        String tileStr;
        int type = bean.getType();
        // The type is compared against the CommunityTypeListActivity constants in order. The first
        // match picks both the title icon and the label text.
        if (type == CommunityTypeListActivity.TYPE_FOOTERBALL) {
            ImgLoader.display(mContext, R.mipmap.ic_football_title, vh.img_type);
            tileStr = "足球";
        } else if (type == CommunityTypeListActivity.TYPE_BASKETBALL) {
            ImgLoader.display(mContext, R.mipmap.ic_basketball_title, vh.img_type);
            tileStr = "篮球";
        } else if (type == CommunityTypeListActivity.TYPE_GAME_MATCH) {
            ImgLoader.display(mContext, R.mipmap.ic_game_title, vh.img_type);
            tileStr = "电竞";
        } else if (type == CommunityTypeListActivity.TYPE_FINANCE) {
            ImgLoader.display(mContext, R.mipmap.ic_community_title, vh.img_type);
            tileStr = "财经";
        } else {
            // Any type that matches none of the four constants falls back to the football icon,
            // but with the label "全部" instead of "足球".
            ImgLoader.display(mContext, R.mipmap.ic_football_title, vh.img_type);
            tileStr = "全部";
        }
        vh.tv_type.setText(tileStr);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView img_report;
        TextView tv_report;
        ImageView img_avatar;
        ImageView img_type;
        ImageView img_comment;
        ImageView img_praise;
        TextView tv_nickname;
        TextView tv_time;
        TextView tv_title;
        TextView tv_content;
        TextView tv_type;
        TextView tv_comment;
        TextView tv_praise;
        NineGridlayout iv_ngrid_layout;

        public Vh(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            img_type = itemView.findViewById(R.id.img_type);
            img_comment = itemView.findViewById(R.id.img_comment);
            img_praise = itemView.findViewById(R.id.img_praise);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_praise = itemView.findViewById(R.id.tv_praise);
            iv_ngrid_layout = itemView.findViewById(R.id.iv_ngrid_layout);
            // Taps on single grid images are only logged here and never reach the item click
            // listener.
            iv_ngrid_layout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    L.e("onItemClick : " + position);
                }
            });
            // This listener is attached once per holder. The row's position is read at tap time,
            // because a recycled holder may since have been bound to another item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.canClick()) {
                        return;
                    }
                    int position = getAdapterPosition();
                    // getAdapterPosition() returns NO_POSITION (-1) while the holder is being
                    // removed or its position is pending. The range check drops such taps, and it
                    // also drops positions past a list that has since shrunk.
                    if (position >= 0 && position < mList.size()) {
                        CircleListBean bean = mList.get(position);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(bean, position);
                        }
                    }
                }
            });
        }
    }


}
