/*
 * Backs a horizontal strip of match cards, keeping its own copy of the MatchInfoBean list. Each
 * card shows league, team names, logos and scores, with the losing side greyed. A status label is
 * derived from gameStatus. refreshMatchInfoBeans replaces the copied items in place. A tap on a
 * card hands that card's bean to the IScheduleClickListener's openDialog, unless
 * ClickUtil.canClick() rejects it.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.main.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * HorizontalScrollMatchSchedule列表的Adapter
 */

public class HorizontalScrollMatchScheduleAdapter2 extends RecyclerView.Adapter<HorizontalScrollMatchScheduleAdapter2.MatchItemHolder> {

    private Context mContext;
    /**
     * The adapter keeps its own ArrayList, filled by copying. Later changes to the caller's list
     * do not show here until refreshMatchInfoBeans is called.
     */
    private List<MatchInfoBean> matchInfoBeans = new ArrayList<>();
    private IScheduleClickListener iScheduleClickListener;

    /**
     * Both colours are resolved once in the constructor and reused on every bind, instead of being
     * looked up per row.
     */
    private int gray_999999 = 0;
    private int black_1a1a1a = 0;

    public HorizontalScrollMatchScheduleAdapter2(Context mContext, List<MatchInfoBean> matchInfoBeans) {
        this.mContext = mContext;
        if (matchInfoBeans != null) {
            this.matchInfoBeans.addAll(matchInfoBeans);
        } else {
            this.matchInfoBeans.clear();
        }
        black_1a1a1a = ContextCompat.getColor(mContext, R.color.black_1a1a1a);
        gray_999999 = ContextCompat.getColor(mContext, R.color.gray_999999);

    }

    @Override
    public MatchItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View matchItemView= inflater.inflate(R.layout.item_main_horizontal_match_schedule2, parent, false);
      return   new MatchItemHolder(matchItemView);
    }

    @Override
    public void onBindViewHolder(MatchItemHolder holder, int position) {
        MatchInfoBean matchInfoBean = matchInfoBeans.get(position);

        // Home and guest scores are compared as numbers. At 2–1 the home side is dark and the
        // guest side grey. At 1–1 both are dark, and at 0–2 the home side is grey. Every branch
        // sets all four views, so a recycled card keeps no colours from a previous match.
        if (matchInfoBean.getHomeTeamScore() > matchInfoBean.getGuestTeamScore()) {
            //主队比分高
            holder.tv_home_score.setTextColor(black_1a1a1a);
            holder.tv_home_team.setTextColor(black_1a1a1a);
            holder.tv_guest_score.setTextColor(gray_999999);
            holder.tv_guest_team.setTextColor(gray_999999);
        } else if (matchInfoBean.getHomeTeamScore() == matchInfoBean.getGuestTeamScore()) {
            holder.tv_home_score.setTextColor(black_1a1a1a);
            holder.tv_home_team.setTextColor(black_1a1a1a);
            holder.tv_guest_score.setTextColor(black_1a1a1a);
            holder.tv_guest_team.setTextColor(black_1a1a1a);
            //双方比分一致
        } else {
            //客队比分高
            holder.tv_home_score.setTextColor(gray_999999);
            holder.tv_home_team.setTextColor(gray_999999);
            holder.tv_guest_score.setTextColor(black_1a1a1a);
            holder.tv_guest_team.setTextColor(black_1a1a1a);
        }

        // Appending "" turns the numeric score into text. Passing a plain int to setText would be
        // taken as a string resource id instead.
        holder.tv_home_score.setText(matchInfoBean.getHomeTeamScore() + "");
        holder.tv_guest_score.setText(matchInfoBean.getGuestTeamScore() + "");
        holder.tv_guest_team.setText(matchInfoBean.getGuestTeamName());
        holder.tv_home_team.setText(matchInfoBean.getHomeTeamName());
        ImgLoader.displayAvatar(mContext, matchInfoBean.getGuestTeamIcon(), holder.img_guest_logo);
        ImgLoader.displayAvatar(mContext, matchInfoBean.getHomeTeamIcon(), holder.img_home_logo);

        holder.tv_league.setText(matchInfoBean.getLeague());

        // The status string is parsed with 0 passed as the fallback value.
        int state=StringUtil.parseString2Int(matchInfoBean.getGameStatus(),0);
        //gamestatus 0=热门直播 >0（进行中）
        if (state == 0) {
            holder.btn_live.setVisibility(View.GONE);
            holder.btn_iv.setVisibility(View.VISIBLE);
            holder.tv_match_living.setText("热门直播");
        } else if (state > 0) {
            holder.btn_live.setVisibility(View.GONE);
            holder.btn_iv.setVisibility(View.VISIBLE);
            holder.tv_match_living.setText("进行中");
        } else {
            holder.btn_live.setVisibility(View.GONE);
            holder.btn_iv.setVisibility(View.VISIBLE);
            holder.tv_match_living.setText("已结束");
        }


    }

    @Override
    public int getItemCount() {
        return matchInfoBeans == null ? 0 : matchInfoBeans.size();
    }

    /**
     * The listener may be set after construction. While it is null, card taps are checked and then
     * ignored.
     */
    public void setiScheduleClickListener(IScheduleClickListener iScheduleClickListener) {
        this.iScheduleClickListener = iScheduleClickListener;
    }


    /**
     * A null argument leaves the current items untouched. This method does not notify the
     * RecyclerView, so the caller must call a notify method after it to redraw.
     */
    public void refreshMatchInfoBeans(List<MatchInfoBean> matchInfoBeans) {
        if (matchInfoBeans != null) {
            this.matchInfoBeans.clear();
            this.matchInfoBeans.addAll(matchInfoBeans);
        }
    }

    class MatchItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_league;
        TextView tv_home_team;
        TextView tv_guest_team;
        ImageView img_home_logo;
        ImageView img_guest_logo;
        TextView tv_home_score;
        TextView tv_guest_score;
        TextView tv_match_living;
        ImageView btn_iv;
        GifImageView btn_live;

        public MatchItemHolder(View itemView) {
            super(itemView);
            tv_league = itemView.findViewById(R.id.tv_league);
            tv_home_team = itemView.findViewById(R.id.tv_home_team);
            tv_guest_team = itemView.findViewById(R.id.tv_guest_team);
            img_home_logo = itemView.findViewById(R.id.img_home_logo);
            img_guest_logo = itemView.findViewById(R.id.img_guest_logo);
            tv_home_score = itemView.findViewById(R.id.tv_home_score);
            tv_guest_score = itemView.findViewById(R.id.tv_guest_score);
            tv_match_living = itemView.findViewById(R.id.tv_match_living);
            btn_iv = itemView.findViewById(R.id.btn_iv);
            btn_live = itemView.findViewById(R.id.btn_live);
            // The holder itself is the click listener, registered once per created view rather
            // than on each bind.
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (!ClickUtil.canClick()) {
                return;
            }
            // The position is read when the tap happens and checked against the current list size.
            // NO_POSITION (-1) and stale indexes then never reach matchInfoBeans.get.
            int position = getAdapterPosition();
            if (position >= 0 && position < matchInfoBeans.size()) {
                MatchInfoBean matchInfoBean = matchInfoBeans.get(position);
                if (iScheduleClickListener != null) {
                    iScheduleClickListener.openDialog(matchInfoBean);
                }
            }
        }
    }

}
