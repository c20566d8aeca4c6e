/*
 * Binds MatchInfoBean rows for the full match schedule and picks one of three row layouts from the
 * parsed game status: not started (subscribe icon, no scores), in progress (scores, live
 * animation, first host's avatar when lives exist) or ended (an ended label with scores). As in
 * the hot list, a date header shows only where a row's date differs from the previous row's. The
 * scores also set the text colors, with the leading side dark and the trailing side gray. Each row
 * stores its bean as the item view tag. The holder's click handler reads that tag back and sends
 * taps on the subscribe icon to subscribe, and taps on the rest of the row to openDialog.
 */
package com.pelbelia.main.adapter;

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
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MainSportScheduleListAdapter extends RefreshAdapter<MatchInfoBean> {

    public final int TOP_MARGIN = ViewsUtils.dip2px(mContext, 12);
    public final int MIN_WIDTH = ViewsUtils.dip2px(mContext, 40);
    public final int MAX_WIDTH = ViewsUtils.dip2px(mContext, 148);
    /**
     * Null until setiScheduleClickListener is called; while null, row and subscribe taps are
     * ignored.
     */
    private IScheduleClickListener iScheduleClickListener;
    /**
     * Resolved once per adapter and reused by the score coloring on every bind.
     */
    private int black_1a1a1a = ContextCompat.getColor(mContext, R.color.black_1a1a1a);
    private int gray_999999 = ContextCompat.getColor(mContext, R.color.gray_999999);

    public MainSportScheduleListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_sport_schedule_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    /**
     * RecyclerView binds through this overload; bounds and null checks leave a skipped holder
     * showing its old content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        if (position >= 0 && position < mList.size()) {
            if (mList.get(position) != null) {
                MatchInfoBean bean = mList.get(position);
                ((Vh) vh).setData(bean, position);
            }
        }
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_left;
        LinearLayout ll_living;
        TextView tv_league;
        TextView tv_date;
        TextView tv_time;
        TextView tv_time_status;
        TextView tv_match_status;
        TextView tv_home_team_name;
        TextView tv_home_team_score;
        TextView tv_guest_team_score;
        TextView tv_guest_team_name;
        TextView tv_match_living;
        RelativeLayout rl_right;
        RoundedImageView img_avatar;
        RoundedImageView img_home_team_logo;
        RoundedImageView img_guest_team_logo;
        ImageView img_order;
        GifImageView gif_live;

        /**
         * The row and the subscribe icon share this holder as their click listener; onClick tells
         * them apart by view id.
         */
        public Vh(View itemView) {
            super(itemView);
            ll_left = itemView.findViewById(R.id.ll_left);
            ll_living = itemView.findViewById(R.id.ll_living);
            tv_league = itemView.findViewById(R.id.tv_league);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_time_status = itemView.findViewById(R.id.tv_time_status);
            tv_match_status = itemView.findViewById(R.id.tv_match_status);
            tv_home_team_name = itemView.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = itemView.findViewById(R.id.tv_home_team_score);
            tv_guest_team_score = itemView.findViewById(R.id.tv_guest_team_score);
            tv_guest_team_name = itemView.findViewById(R.id.tv_guest_team_name);
            tv_match_living = itemView.findViewById(R.id.tv_match_living);
            tv_date = itemView.findViewById(R.id.tv_date);
            rl_right = itemView.findViewById(R.id.rl_right);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            img_home_team_logo = itemView.findViewById(R.id.img_home_team_logo);
            img_guest_team_logo = itemView.findViewById(R.id.img_guest_team_logo);
            img_order = itemView.findViewById(R.id.img_order);
            gif_live = itemView.findViewById(R.id.gif_live);
            itemView.setOnClickListener(this);
            img_order.setOnClickListener(this);
        }

        void setData(MatchInfoBean bean, int position) {
            // The bean itself is the tag, and onClick casts it back; a holder that was never bound
            // has a null tag.
            itemView.setTag(bean);
            // Header rule: the first row always shows it, and later rows hide it only when the
            // previous bean is non-null with an equal game date. For example, dates A, A, B show,
            // hide, show.
            if (position == 0) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                MatchInfoBean preBean = mList.get(position - 1);
                if (preBean != null) {
                    if (preBean.getGameDate().equals(bean.getGameDate())) {//和上个item的年月日是否相同
                        tv_date.setVisibility(View.GONE);
                    } else {
                        tv_date.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_date.setVisibility(View.VISIBLE);
                }
            }
            // 0 selects the not-started layout, any positive value the in-progress layout, and any
            // negative value the ended layout.
            int gameStatus = StringUtil.parseString2Int(bean.getGameStatus(), 0);
            if (gameStatus == 0) {//未开赛
                ll_left.setVisibility(View.VISIBLE);
                ll_living.setVisibility(View.VISIBLE);
                tv_match_status.setVisibility(View.GONE);
                img_avatar.setVisibility(View.GONE);
                gif_live.setVisibility(View.GONE);
                tv_match_living.setText(mContext.getString(R.string.video_living));
                tv_match_living.setTextColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
                img_order.setVisibility(View.VISIBLE);
                // An issub of 0 shows the plain subscribe icon; any other value shows the selected
                // icon.
                if (bean.getIssub() == 0) {//是否订阅 0未订阅 1已订阅
                    img_order.setImageResource(R.mipmap.ic_subscribe);
                } else {
                    img_order.setImageResource(R.mipmap.ic_subscribe_selected);
                }
                tv_home_team_score.setVisibility(View.GONE);
                tv_guest_team_score.setVisibility(View.GONE);
            } else {
                // Both in-progress branches use the global color for the live label; they differ
                // only in whether the first live's avatar is shown and in which label string is
                // used.
                if (gameStatus > 0) {

                    ll_left.setVisibility(View.VISIBLE);
                    ll_living.setVisibility(View.VISIBLE);
                    gif_live.setVisibility(View.VISIBLE);
                    if (bean.getLives() != null && bean.getLives().size() > 0) {//判断是否正在直播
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

                    // The ended layout hides the live block and shows the ended label in gray;
                    // scores stay visible.
                    ll_left.setVisibility(View.VISIBLE);
                    ll_living.setVisibility(View.GONE);
                    tv_match_status.setVisibility(View.VISIBLE);
                    tv_match_status.setText(mContext.getString(R.string.ended));
                    tv_match_status.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                    img_order.setVisibility(View.GONE);
                    tv_home_team_score.setVisibility(View.VISIBLE);
                    tv_guest_team_score.setVisibility(View.VISIBLE);
                }
            }
            tv_date.setText(bean.getGameDate());
            tv_time.setText(bean.getGameDateHour());
            String statusName = bean.getStatusname();
            // TextUtils.isEmpty treats null and "" alike, so a missing status name hides the
            // label.
            if (TextUtils.isEmpty(statusName)) {
                tv_time_status.setVisibility(View.GONE);
            } else {
                tv_time_status.setVisibility(View.VISIBLE);
                tv_time_status.setText(statusName);
            }
            tv_league.setText(bean.getLeague());
            // For example, 2-1 colors home dark and guest gray, 1-1 colors both dark, and 0-2
            // colors home gray and guest dark. Names follow their side's score color even where
            // the scores are hidden.
            if (bean.getHomeTeamScore() > bean.getGuestTeamScore()) {
                tv_home_team_score.setTextColor(black_1a1a1a);
                tv_home_team_name.setTextColor(black_1a1a1a);
                tv_guest_team_score.setTextColor(gray_999999);
                tv_guest_team_name.setTextColor(gray_999999);
            } else if (bean.getHomeTeamScore() == bean.getGuestTeamScore()) {
                tv_home_team_score.setTextColor(black_1a1a1a);
                tv_home_team_name.setTextColor(black_1a1a1a);
                tv_guest_team_score.setTextColor(black_1a1a1a);
                tv_guest_team_name.setTextColor(black_1a1a1a);
            } else {
                tv_home_team_score.setTextColor(gray_999999);
                tv_home_team_name.setTextColor(gray_999999);
                tv_guest_team_score.setTextColor(black_1a1a1a);
                tv_guest_team_name.setTextColor(black_1a1a1a);
            }

            // Appending "" turns the number into text; setText with a bare int would be read as a
            // string resource id.
            tv_guest_team_score.setText(bean.getGuestTeamScore() + "");
            tv_home_team_score.setText(bean.getHomeTeamScore() + "");
            tv_home_team_name.setText(bean.getHomeTeamName());
            tv_guest_team_name.setText(bean.getGuestTeamName());

            ImgLoader.displayAvatar(mContext, bean.getHomeTeamIcon(), img_home_team_logo);
            ImgLoader.displayAvatar(mContext, bean.getGuestTeamIcon(), img_guest_team_logo);


        }

        /**
         * canClick() must allow the tap before anything runs. An icon tap always calls subscribe.
         * A row tap calls openDialog only when the match has at least one live; otherwise it does
         * nothing.
         */
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = itemView.getTag();
            if (tag != null) {
                if (iScheduleClickListener != null) {
                    MatchInfoBean bean = (MatchInfoBean) tag;
                    if (v.getId() == R.id.img_order) {
                        iScheduleClickListener.subscribe(bean);
                    } else {
                        if (bean != null) {
                            if (bean.getLives() != null && bean.getLives().size() > 0) {
                                iScheduleClickListener.openDialog(bean);
                            }
                        }
                    }
                }
            }

        }
    }

    private boolean hasLiveLines(MatchInfoBean bean) {
        if (bean.getLives() != null && bean.getLives().size() > 0) {
            for (MatchInfoBean.Lives lives : bean.getLives()) {
                if (lives.getStream() != null && lives.getStream().length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    private List<String> getAvatarList(List<MatchInfoBean.Lives> list) {
        List<String> avatarList = new ArrayList<>();
        int length = list.size() < 7 ? list.size() : 7;
        for (int i = 0; i < length; i++) {
            MatchInfoBean.Lives lives = list.get(i);
            avatarList.add(lives.getAvatar_thumb());
        }
        return avatarList;
    }

    private void setViewWith(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public void setiScheduleClickListener(IScheduleClickListener iScheduleClickListener) {
        this.iScheduleClickListener = iScheduleClickListener;
    }
}
