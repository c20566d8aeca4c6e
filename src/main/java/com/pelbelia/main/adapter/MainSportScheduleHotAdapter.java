/*
 * Binds MatchInfoBean rows into a list of hot scheduled matches, each showing date, kickoff hour,
 * league, both team names and logos, and a strip of host entries built from the match's lives
 * list. All binding happens in the payload overload of onBindViewHolder, which hands the bean and
 * its position to the holder's setData. setData compares each row's game date with the previous
 * row's, so consecutive same-day matches share one visible date header. Tapping a host entry
 * passes the match and that live to the listener given through setiEnterRoomListener, once
 * canClick() allows it.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.interfaces.IEnterRoomListener;

import java.util.List;

public class MainSportScheduleHotAdapter extends RefreshAdapter<MatchInfoBean> {

    /**
     * 12dp converted to pixels; used as the top margin of the match block on rows that share the
     * previous row's date and so hide their date header.
     */
    public final int TOP_MARGIN = ViewsUtils.dip2px(mContext, 12);
    /**
     * Stays null until setiEnterRoomListener is called; while null, host entry taps do nothing.
     */
    private IEnterRoomListener iEnterRoomListener;

    public MainSportScheduleHotAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_sport_schedule_hot, parent, false));
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below once it is
     * overridden.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        // Out-of-range positions and null beans skip binding, so such a holder keeps whatever it
        // last showed.
        if (position >= 0 && position < mList.size()) {
            if (mList.get(position) != null) {
                MatchInfoBean bean = mList.get(position);
                ((Vh) vh).setData(bean, position);
            }
        }
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_time;
        TextView tv_league;
        TextView tv_team_name_1;
        TextView tv_team_name_2;
        ImageView img_team_logo_1;
        ImageView img_team_logo_2;
        LinearLayout ll_content;
        LinearLayout ll_match_info;


        public Vh(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_league = itemView.findViewById(R.id.tv_league);
            tv_team_name_1 = itemView.findViewById(R.id.tv_team_name_1);
            tv_team_name_2 = itemView.findViewById(R.id.tv_team_name_2);
            img_team_logo_1 = itemView.findViewById(R.id.img_team_logo_1);
            img_team_logo_2 = itemView.findViewById(R.id.img_team_logo_2);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_match_info = itemView.findViewById(R.id.ll_match_info);
        }

        /**
         * The row shows its date header when it is first, when the previous bean is null, or when
         * the dates differ. For example, dates A, A, B give header with margin 0, no header with a
         * 12dp margin, then header with margin 0.
         */
        public void setData(MatchInfoBean bean, int position) {
            itemView.setTag(position);
            if (position == 0) {
                tv_date.setVisibility(View.VISIBLE);
                ViewsUtils.setTopMargin(ll_match_info, 0);
            } else {
                MatchInfoBean preBean = mList.get(position - 1);
                if (preBean != null) {
                    if (preBean.getGameDate().equals(bean.getGameDate())) {//和上个item的年月日是否相同
                        tv_date.setVisibility(View.GONE);
                        ViewsUtils.setTopMargin(ll_match_info, TOP_MARGIN);
                    } else {
                        tv_date.setVisibility(View.VISIBLE);
                        ViewsUtils.setTopMargin(ll_match_info, 0);
                    }
                } else {
                    tv_date.setVisibility(View.VISIBLE);
                    ViewsUtils.setTopMargin(ll_match_info, 0);
                }
            }
            // Text is set on every bind; visibility alone decides whether the header shows.
            tv_date.setText(bean.getGameDate());
            tv_time.setText(bean.getGameDateHour());
            tv_league.setText(bean.getLeague());
            tv_team_name_1.setText(bean.getHomeTeamName());
            tv_team_name_2.setText(bean.getGuestTeamName());
            ImgLoader.displayAvatar(mContext, bean.getHomeTeamIcon(), img_team_logo_1);
            ImgLoader.displayAvatar(mContext, bean.getGuestTeamIcon(), img_team_logo_2);
            // The strip is cleared in both branches so entries from a recycled holder never pile
            // up or carry over. Both a positive livecounts and a non-empty lives list are needed;
            // otherwise the strip stays empty.
            if (bean.getLivecounts() > 0 && bean.getLives() != null && bean.getLives().size() > 0) {//有推荐列表
                ll_content.removeAllViews();
                MainSportScheduleHotAdapter.this.addChildView(ll_content, bean, bean.getLives());
            } else {

                ll_content.removeAllViews();

            }
        }
    }


    /**
     * Inflates one entry per live, in list order. Inflating with no parent ignores the layout
     * root's own layout params, so addView gives each entry the container's defaults. The match
     * and live are captured for that entry's click.
     */
    private void addChildView(LinearLayout linearLayout, final MatchInfoBean matchInfo, final List<MatchInfoBean.Lives> list) {
        for (int i = 0; i < list.size(); i++) {
            final MatchInfoBean.Lives live = list.get(i);
            LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.item_sport_match_room2, null);
            ImageView img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_name.setText(live.getUser_nicename());
            ImgLoader.displayAvatar(mContext, live.getAvatar_thumb(), img_avatar);
            linearLayout.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // canClick() must allow the tap first; the listener is read when the tap
                    // happens, so a listener set later also applies to entries already built.
                    if (!canClick()) {
                        return;
                    }
                    if (iEnterRoomListener != null) {
                        iEnterRoomListener.enterRoom(matchInfo, live);
                    }
                }
            });
        }
    }

    public void setiEnterRoomListener(IEnterRoomListener iEnterRoomListener) {
        this.iEnterRoomListener = iEnterRoomListener;
    }
}
