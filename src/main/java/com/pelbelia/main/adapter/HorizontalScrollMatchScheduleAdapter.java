/*
 * Drives a list of match cards, each showing the league, both teams with logos and scores, a
 * status label and a live icon. The adapter keeps its own copy of the matches: the constructor
 * copies the given list, refreshMatchInfoBeans replaces its contents, and binding and clicks read
 * only from that copy. onBindViewHolder colours the leading side dark and the trailing side gray,
 * and it derives the status label and icon visibility from the game status string. A tap on a card
 * looks up the match by adapter position and passes it to the IScheduleClickListener set through
 * setiScheduleClickListener.
 */
package com.pelbelia.main.adapter;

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

public class HorizontalScrollMatchScheduleAdapter extends RecyclerView.Adapter<HorizontalScrollMatchScheduleAdapter.MatchItemHolder> {

    private Context mContext;
    /**
     * addAll copies element references into this list, so later changes to a caller's list do not
     * alter what is shown.
     */
    private List<MatchInfoBean> matchInfoBeans = new ArrayList<>();
    /**
     * Colour ints are resolved once in the constructor rather than on every bind.
     */
    private int black_1a1a1a, gray_999999;
    /**
     * Optional; taps do nothing while it is null.
     */
    private IScheduleClickListener iScheduleClickListener;

    public HorizontalScrollMatchScheduleAdapter(Context context, List<MatchInfoBean> list) {
        this.mContext = context;
        // A null list leaves the adapter with no items.
        if (list != null) {
            matchInfoBeans.addAll(list);
        } else {
            matchInfoBeans.clear();
        }

        black_1a1a1a = ContextCompat.getColor(mContext, R.color.black_1a1a1a);
        gray_999999 = ContextCompat.getColor(mContext, R.color.gray_999999);
    }

    @Override
    public MatchItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_horizontal_match_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(MatchItemHolder holder, int position) {

        MatchInfoBean matchInfoBean = matchInfoBeans.get(position);

        // The higher score is dark and the lower is gray, and a draw is all dark. For example, 3-1
        // grays the guest, 0-2 grays the home side and 1-1 grays neither. All four views are set
        // in each branch because recycled holders keep the colours of their previous match.
        if (matchInfoBean.getHomeTeamScore() > matchInfoBean.getGuestTeamScore()) {
            holder.tv_home_score.setTextColor(black_1a1a1a);
            holder.tv_home_team.setTextColor(black_1a1a1a);
            holder.tv_guest_score.setTextColor(gray_999999);
            holder.tv_guest_team.setTextColor(gray_999999);

        } else if (matchInfoBean.getHomeTeamScore() == matchInfoBean.getGuestTeamScore()) {
            holder.tv_home_score.setTextColor(black_1a1a1a);
            holder.tv_home_team.setTextColor(black_1a1a1a);
            holder.tv_guest_score.setTextColor(black_1a1a1a);
            holder.tv_guest_team.setTextColor(black_1a1a1a);
        } else {
            holder.tv_home_score.setTextColor(gray_999999);
            holder.tv_home_team.setTextColor(gray_999999);
            holder.tv_guest_score.setTextColor(black_1a1a1a);
            holder.tv_guest_team.setTextColor(black_1a1a1a);
        }

        // Concatenating with an empty string turns the scores into text; passing a number straight
        // to setText would be treated as a resource id.
        holder.tv_home_score.setText(matchInfoBean.getHomeTeamScore() + "");
        holder.tv_guest_score.setText(matchInfoBean.getGuestTeamScore() + "");
        holder.tv_guest_team.setText(matchInfoBean.getGuestTeamName());
        holder.tv_home_team.setText(matchInfoBean.getHomeTeamName());
        ImgLoader.displayAvatar(mContext, matchInfoBean.getGuestTeamIcon(), holder.img_guest_logo);
        ImgLoader.displayAvatar(mContext, matchInfoBean.getHomeTeamIcon(), holder.img_home_logo);
        holder.tv_league.setText(matchInfoBean.getLeague());

        // The status string is parsed with 0 as the fallback value. 0 shows the not-started label
        // with the live icon hidden, and any positive value, such as "2", shows the in-progress
        // label with the live icon. A negative value shows the ended label with the icon hidden.
        int gameStatus = StringUtil.parseString2Int(matchInfoBean.getGameStatus(), 0);
        if (gameStatus == 0) {
            holder.btn_live.setVisibility(View.GONE);
            holder.tv_match_living.setText("未开始");
        } else if (gameStatus > 0) {
            holder.btn_live.setVisibility(View.VISIBLE);
            holder.tv_match_living.setText("进行中");
        } else {
            holder.btn_live.setVisibility(View.GONE);
            holder.tv_match_living.setText("已结束");
        }
    }

    @Override
    public int getItemCount() {
        return matchInfoBeans == null ? 0 : matchInfoBeans.size();
    }

    public void setiScheduleClickListener(IScheduleClickListener iScheduleClickListener) {
        this.iScheduleClickListener = iScheduleClickListener;
    }

    /**
     * Looks up the card views once per inflated row and handles taps on the whole card.
     */
    class MatchItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_league, tv_home_team, tv_guest_team;
        TextView tv_home_score, tv_guest_score, tv_match_living;
        GifImageView btn_live;
        ImageView img_home_logo, img_guest_logo;

        public MatchItemHolder(View itemView) {
            super(itemView);

            tv_league = (TextView) itemView.findViewById(R.id.tv_league);
            tv_home_team = (TextView) itemView.findViewById(R.id.tv_home_team);
            tv_guest_team = (TextView) itemView.findViewById(R.id.tv_guest_team);
            img_home_logo = (ImageView) itemView.findViewById(R.id.img_home_logo);
            img_guest_logo = (ImageView) itemView.findViewById(R.id.img_guest_logo);
            tv_home_score = (TextView) itemView.findViewById(R.id.tv_home_score);
            tv_guest_score = (TextView) itemView.findViewById(R.id.tv_guest_score);
            tv_match_living = (TextView) itemView.findViewById(R.id.tv_match_living);
            btn_live = (GifImageView) itemView.findViewById(R.id.btn_live);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!ClickUtil.canClick()) {
                return;
            }

            // getAdapterPosition is -1 when the holder has no current position, so the bounds
            // check guards the list lookup.
            int position = getAdapterPosition();
            if (position >= 0 && position < matchInfoBeans.size()) {
                MatchInfoBean matchInfoBean = matchInfoBeans.get(position);
                if (iScheduleClickListener != null){
                    iScheduleClickListener.openDialog(matchInfoBean);
                }
            }
        }
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the contents are replaced in
     * the same list object that binding and clicks read from.
     */
    public void refreshMatchInfoBeans(List<MatchInfoBean> list) {
        if (list != null) {
            matchInfoBeans.clear();
            matchInfoBeans.addAll(list);
        }
    }

}
