/*
 * Shows community posts in a RecyclerView, with one shared header view pinned at adapter position
 * 0, so list item n sits at position n + 1. The header is inflated once in the constructor and
 * handed out by getmHeaderView so other code can fill it. onCreateViewHolder wraps that same view
 * whenever the header type is requested, and builds a fresh post row for every other type.
 * getItemCount adds the header to the base count, and both binding and click handling subtract it
 * again to reach the list index. Post rows show the poster, text, counts, a type icon and label, a
 * like state tinted by colour, and an image grid.
 */
package com.pelbelia.main.anewthing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.w4lle.library.NineGridlayout;
import com.pelbelia.common.adapter.NineImageAdapter;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.bean.CircleListBean;
import com.pelbelia.main.anewthing.ui.leadnew.CommunityTypeListActivity;

/*
 * 带头部福利社圈子社区，圈子列表适配器
 *
 * 设置数据
 * 图片
 * 用户名
 * 类型
 * 时间
 * 标题
 * 内容
 * 回复数
 * 点赞数
 * Logo
 *
 * */

public class LeadCommunityAdapter extends RefreshAdapter<CircleListBean> {

    /**
     * Rows placed ahead of the data; the click handler subtracts it from the adapter position to
     * get the list index.
     */
    public static final int HEADER_SIZE = 1;
    /**
     * View type of the header row, returned only for position 0; other rows return their own
     * position, which is at least 1, so they never clash with it.
     */
    public static final int TITLE = 0;

    /**
     * One header instance shared by every header holder this adapter creates.
     */
    private View mHeaderView;

    public LeadCommunityAdapter(Context context) {
        super(context);
        // Inflated with no parent, so it can be attached later by whichever holder wraps it.
        mHeaderView = mInflater.inflate(R.layout.header_community, null, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TITLE) {
            // A view may have only one parent, and adding an attached view again throws
            // IllegalStateException, so the header is detached from any earlier parent before it
            // is wrapped again.
            ViewParent parent = mHeaderView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mHeaderView);
            }
            HeaderVh vh = new HeaderVh(mHeaderView);
            // Keeps the single shared header out of the recycled pool so it is never handed to
            // another position.
            vh.setIsRecyclable(false);
            return vh;
        }
        return new Vh(mInflater.inflate(R.layout.item_lead_community, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof Vh) {
            Vh vh = (Vh) viewHolder;
            // Shifted by one for the header: adapter position 3 reads mList.get(2).
            CircleListBean bean = mList.get(i - 1);
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), vh.img_avatar);
            vh.tv_nickname.setText(bean.getName());
            vh.tv_time.setText(bean.getAddtime());
            vh.tv_title.setText(bean.getTitle());
            vh.tv_content.setText(bean.getContent());
            vh.tv_comment.setText(bean.getComment());
            // Types that match none of the four cases keep this label and get the football icon
            // from the default branch.
            String str = "全部";
            switch (bean.getType()) {
                case CommunityTypeListActivity.TYPE_FOOTERBALL:
                    ImgLoader.display(mContext, R.mipmap.ic_football_title, vh.img_type);
                    str = "足球";
                    break;
                case CommunityTypeListActivity.TYPE_BASKETBALL:
                    ImgLoader.display(mContext, R.mipmap.ic_basketball_title, vh.img_type);
                    str = "篮球";
                    break;
                case CommunityTypeListActivity.TYPE_GAME_MATCH:
                    ImgLoader.display(mContext, R.mipmap.ic_game_title, vh.img_type);
                    str = "电竞";
                    break;
                case CommunityTypeListActivity.TYPE_FINANCE:
                    ImgLoader.display(mContext, R.mipmap.ic_community_title, vh.img_type);
                    str = "财经";
                    break;
                default:
                    ImgLoader.display(mContext, R.mipmap.ic_football_title, vh.img_type);
                    break;
            }
            vh.tv_type.setText(str);
            // mutate() gives this row its own drawable state, so the tint set below does not
            // spread to other rows that load the same resource.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, R.mipmap.ic_praise).mutate());
            L.e("--------1111-------is_likes:" + bean.getIs_likes());
            // Only a value of exactly 1 counts as liked; any other value gets the grey icon and
            // text.
            if (bean.getIs_likes() == 1) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.global));
                vh.tv_praise.setTextColor(ContextCompat.getColor(mContext, R.color.global));
            } else {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.black_666666));
                vh.tv_praise.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
            }
            vh.img_praise.setImageDrawable(drawable);
            vh.tv_praise.setText(bean.getLikes());
            // A new grid adapter is built on every bind, so a reused row always shows the images
            // of the post now bound to it.
            NineImageAdapter adapter = new NineImageAdapter(mContext,bean.getFlie());
            vh.iv_ngrid_layout.setAdapter(adapter);
        } else if (viewHolder instanceof HeaderVh) {

        }
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // The extra row is the header; with no posts the list still shows the header alone.
        return size + 1;
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives TITLE and position 5 gives 5, so each post position has a view type of
        // its own.
        return position == 0 ? TITLE : position;
    }

    class HeaderVh extends RecyclerView.ViewHolder {

        public HeaderVh(View itemView) {
            super(itemView);
            // Casts the context to Activity, so the adapter must be built with an Activity context
            // or this throws ClassCastException.
            itemView.setMinimumWidth(ViewsUtils.getSreenWidth((Activity) mContext));
        }
    }

    class Vh extends RecyclerView.ViewHolder {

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

        public Vh(@NonNull View itemView) {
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

            // Rapid taps are dropped by ClickUtil.canClick before any index work is done.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtil.canClick()) {
                        return;
                    }
                    int position = getAdapterPosition();
                    // Adapter position 4 maps to list index 3; a row with no position (-1) becomes
                    // -2 and is rejected by the check below.
                    position -= HEADER_SIZE;
                    if (position < 0 || position >= mList.size()) {
                        return;
                    }
                    CircleListBean bean = mList.get(position);
                    // Clicks do nothing until a listener has been set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

}
