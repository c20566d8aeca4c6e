/*
 * Binds MatchInfoBean matches from the inherited mList into schedule rows. Each row shows the
 * league, the time, both teams with their logos and scores, and a date header that appears only
 * where the game date changes from the previous row. The payload overload of onBindViewHolder
 * hands each bean to Vh.setData, which switches the row between upcoming, in-progress and ended
 * layouts based on the parsed game status. The bean is stored as the row's tag so Vh.onClick can
 * hand it to the IScheduleClickListener: taps on the subscribe icon go to subscribe, and other row
 * taps go to openDialog.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MainSportScheduleListAdapter2 extends RefreshAdapter<MatchInfoBean> {
    /**
     * Pixel sizes converted from dp. Field initializers run after super(context) returns, so these
     * and the colour fields below read mContext as the superclass constructor left it.
     */
    public final int TOP_MARGIN = ViewsUtils.dip2px(mContext, 12);
    public final int MIN_WIDTH = ViewsUtils.dip2px(mContext, 40);
    public final int MAX_WIDTH = ViewsUtils.dip2px(mContext, 148);
    /**
     * Receives subscribe and openDialog calls from row taps. It stays null until
     * setiScheduleClickListener is called, and while it is null, taps do nothing.
     */
    private IScheduleClickListener iScheduleClickListener;
    /**
     * Colours are resolved once per adapter and reused for the score and team-name text of every
     * row.
     */
    private int black_1a1a1a = ContextCompat.getColor(mContext, R.color.black_1a1a1a);
    private int yellow_CCA37A = ContextCompat.getColor(mContext, R.color.yellow_CCA37A);
    private int gray_999999 = ContextCompat.getColor(mContext, R.color.gray_999999);

    public MainSportScheduleListAdapter2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new Vh(mInflater.inflate(R.layout.item_main_sport_schedule_list2, parent, false));
    }

    /**
     * RecyclerView calls the payload overload below, whose default implementation would delegate
     * here. Because that overload is overridden, all binding happens there and this body stays
     * empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
    }

    /**
     * Payloads are ignored, so every bind, partial or full, redraws the whole row through setData.
     * Out-of-range positions and null entries return without calling setData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        if (mList.get(position) != null) {
            MatchInfoBean bean = mList.get(position);
            ((Vh) vh).setData(bean, position);
        }
    }

    /**
     * 是否有直播线路
     *
     * @param bean matchBean
     * @return true 有 false 无
     */
    private boolean hasLiveLines(MatchInfoBean bean) {
        // Returns true as soon as one live entry has a non-empty stream string. A null or empty
        // lives list, or entries whose streams are all null or empty, give false.
        if (bean.getLives() != null && bean.getLives().size() > 0) {
            List<MatchInfoBean.Lives> lives = bean.getLives();
            for (MatchInfoBean.Lives live : lives) {
                if (live.getStream() != null && live.getStream().length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取主播头像集合
     */
    private List<String> getAvatarList(List<MatchInfoBean.Lives> livesList) {
        // Collects at most the first seven avatar thumbnails, in list order. For example, 10 lives
        // give 7 entries, 3 lives give 3, and an empty list gives an empty result; livesList must
        // be non-null.
        List<String> avatarList = new ArrayList<>();
        int size = livesList.size();
        if (size < 7) {
            size = livesList.size();
        } else {
            size = 7;
        }
        for (int i = 0; i < size; i++) {
            avatarList.add(livesList.get(i).getAvatar_thumb());
        }
        return avatarList;
    }

    /**
     * Sets the view's width in pixels. The view must already have layout params, because they are
     * read, changed in place and then reapplied.
     */
    private void setViewWith(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Holds the row's views, looked up once per inflated layout, and acts as the click listener
     * for both the whole row and the subscribe icon.
     */
    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_league;
        TextView tv_time;
        TextView tv_time_status;

        TextView tv_home_team_name;
        TextView tv_home_team_score;

        TextView tv_guest_team_name;
        TextView tv_guest_team_score;

        TextView tv_match_living;

        TextView tv_match_status;

        TextView tv_date;

        RelativeLayout rl_right;

        RoundedImageView img_avatar;
        RoundedImageView img_home_team_logo;
        RoundedImageView img_guest_team_logo;
        ImageView img_order;
        GifImageView gif_live;
        LinearLayout ll_left;
        LinearLayout ll_living;

        public Vh(View itemView) {
            super(itemView);
            ll_left = (LinearLayout) itemView.findViewById(R.id.ll_left);
            ll_living = (LinearLayout) itemView.findViewById(R.id.ll_living);

            tv_league = (TextView) itemView.findViewById(R.id.tv_league);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_time_status = (TextView) itemView.findViewById(R.id.tv_time_status);
            tv_match_status = (TextView) itemView.findViewById(R.id.tv_match_status);

            tv_home_team_name = (TextView) itemView.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = (TextView) itemView.findViewById(R.id.tv_home_team_score);

            tv_guest_team_score = (TextView) itemView.findViewById(R.id.tv_guest_team_score);
            tv_guest_team_name = (TextView) itemView.findViewById(R.id.tv_guest_team_name);

            tv_match_living = (TextView) itemView.findViewById(R.id.tv_match_living);

            tv_date = (TextView) itemView.findViewById(R.id.tv_date);

            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);

            img_avatar = itemView.findViewById(R.id.img_avatar);
            img_home_team_logo = itemView.findViewById(R.id.img_home_team_logo);
            img_guest_team_logo = itemView.findViewById(R.id.img_guest_team_logo);
            img_order = (ImageView) itemView.findViewById(R.id.img_order);
            gif_live = (GifImageView) itemView.findViewById(R.id.gif_live);
            // The row and img_order share this listener; onClick tells them apart by view id.
            itemView.setOnClickListener(this);
            img_order.setOnClickListener(this);
        }

        void setData(final MatchInfoBean bean, int position) {
            // The bean is kept as the tag for onClick, which reads it instead of looking up the
            // adapter position.
            itemView.setTag(bean);
            // Date header rule: the header shows on the first row, when the previous entry is
            // null, or when the previous entry's game date differs. For example, dates A, A, B
            // show headers on rows 0 and 2 only, so matches sharing a date form one group only
            // when they sit next to each other in mList.
            if (position == 0) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                MatchInfoBean tempBean = mList.get(position - 1);
                if (tempBean != null) {
                    if (tempBean.getGameDate().equals(bean.getGameDate())) {
                        tv_date.setVisibility(View.GONE);
                    } else {
                        tv_date.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_date.setVisibility(View.VISIBLE);
                }
            }
            //gameStatus：0 未开始，大于0 进行中，其他 已结束
            int gameStatus = StringUtil.parseString2Int(bean.getGameStatus(), 0);
            // Every branch sets the visibility of ll_left, ll_living, tv_match_status, img_order
            // and both scores, because a recycled holder would otherwise keep the previous row's
            // state. Upcoming matches keep the live area with the video_living label and the
            // subscribe icon, and hide the scores.
            if (gameStatus == 0) {
                ll_left.setVisibility(View.VISIBLE);
                ll_living.setVisibility(View.VISIBLE);
                tv_match_status.setVisibility(View.GONE);
                img_avatar.setVisibility(View.GONE);
                gif_live.setVisibility(View.GONE);
                tv_match_living.setText(mContext.getString(R.string.video_living));
                tv_match_living.setTextColor(ContextCompat.getColor(mContext, R.color.global));
                img_order.setVisibility(View.VISIBLE);
                // An issub of 0 shows the plain subscribe icon; any other value shows the selected
                // icon.
                if (bean.getIssub() == 0) {
                    img_order.setImageResource(R.mipmap.ic_subscribe);
                } else {
                    img_order.setImageResource(R.mipmap.ic_subscribe_selected);
                }
                tv_home_team_score.setVisibility(View.GONE);
                tv_guest_team_score.setVisibility(View.GONE);
            } else if (gameStatus > 0) {
                ll_left.setVisibility(View.VISIBLE);
                ll_living.setVisibility(View.VISIBLE);
                gif_live.setVisibility(View.GONE);
                if (bean.getLives() != null && bean.getLives().size() > 0) {
                    MatchInfoBean.Lives lives = bean.getLives().get(0);
                    img_avatar.setVisibility(View.VISIBLE);
                    ImgLoader.displayAvatar(mContext, lives.getAvatar_thumb(), img_avatar);
                    tv_match_living.setTextColor(ContextCompat.getColor(mContext, R.color.global));
                    tv_match_living.setText(mContext.getString(R.string.liveing));
                } else {
                    img_avatar.setVisibility(View.GONE);
                    tv_match_living.setTextColor(ContextCompat.getColor(mContext, R.color.global));
                    tv_match_living.setText(mContext.getString(R.string.video_living));
                }
                tv_match_status.setVisibility(View.GONE);
                img_order.setVisibility(View.GONE);
                tv_home_team_score.setVisibility(View.VISIBLE);
                tv_guest_team_score.setVisibility(View.VISIBLE);
            } else {
                ll_left.setVisibility(View.VISIBLE);
                ll_living.setVisibility(View.GONE);
                tv_match_status.setVisibility(View.VISIBLE);
                tv_match_status.setText(mContext.getString(R.string.ended));
                tv_match_status.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                img_order.setVisibility(View.GONE);
                tv_home_team_score.setVisibility(View.VISIBLE);
                tv_guest_team_score.setVisibility(View.VISIBLE);
            }

            tv_date.setText(bean.getGameDate());
            tv_time.setText(bean.getGameDateHour());
            // The status name label is set to GONE when the name is null or empty, so rows without
            // one take no space for it.
            if (TextUtils.isEmpty(bean.getStatusname())) {
                tv_time_status.setVisibility(View.GONE);
            } else {
                tv_time_status.setVisibility(View.VISIBLE);
                tv_time_status.setText(bean.getStatusname());
            }
            tv_league.setText(bean.getLeague());
            // Score and name colours are set on every bind, so a recycled holder does not keep
            // colours from an earlier row.
            if (bean.getHomeTeamScore() > bean.getGuestTeamScore()) {
                tv_home_team_score.setTextColor(yellow_CCA37A);
                tv_home_team_name.setTextColor(black_1a1a1a);
                tv_guest_team_score.setTextColor(yellow_CCA37A);
                tv_guest_team_name.setTextColor(black_1a1a1a);
            } else if (bean.getHomeTeamScore() == bean.getGuestTeamScore()) {
                tv_home_team_score.setTextColor(yellow_CCA37A);
                tv_home_team_name.setTextColor(black_1a1a1a);
                tv_guest_team_score.setTextColor(yellow_CCA37A);
                tv_guest_team_name.setTextColor(black_1a1a1a);
            } else {
                tv_home_team_score.setTextColor(yellow_CCA37A);
                tv_home_team_name.setTextColor(black_1a1a1a);
                tv_guest_team_score.setTextColor(yellow_CCA37A);
                tv_guest_team_name.setTextColor(black_1a1a1a);
            }
            // Appending an empty string turns the numeric scores into text, so
            // setText(CharSequence) is used instead of the int resource-id overload.
            tv_guest_team_score.setText(bean.getGuestTeamScore() + "");
            tv_home_team_score.setText(bean.getHomeTeamScore() + "");
            tv_home_team_name.setText(bean.getHomeTeamName());
            tv_guest_team_name.setText(bean.getGuestTeamName());

            ImgLoader.displayAvatar(mContext, bean.getHomeTeamIcon(), img_home_team_logo);
            ImgLoader.displayAvatar(mContext, bean.getGuestTeamIcon(), img_guest_team_logo);
        }

        @Override
        public void onClick(View view) {
            // Taps go through only when canClick() allows them. The subscribe icon then calls
            // subscribe with the row's bean. A tap elsewhere calls openDialog only if the match
            // has at least one live entry, so rows without lives ignore taps.
            if (!canClick()) {
                return;
            }
            Object tag = itemView.getTag();
            if (tag != null && iScheduleClickListener != null) {
                MatchInfoBean tempBean = (MatchInfoBean) tag;
                int id = view.getId();
                if (id == R.id.img_order) {
                    iScheduleClickListener.subscribe(tempBean);
                } else {
                    if (tempBean != null && tempBean.getLives() != null && tempBean.getLives().size() > 0) {
                        iScheduleClickListener.openDialog(tempBean);
                    }
                }
            }
        }
    }

    /**
     * Replaces any previous listener; passing null makes all row taps do nothing.
     */
    public void setiScheduleClickListener(IScheduleClickListener iScheduleClickListener) {
        this.iScheduleClickListener = iScheduleClickListener;
    }
}
