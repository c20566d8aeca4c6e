/*
 * Lists related matches in rows showing date, hour, league, both team names and both team logos,
 * with a check mark on matches found in a separate selection list. The row data, inflater,
 * context, item click callback and canClick gate come from RefreshAdapter; this class adds the
 * selection list given at construction. Binding hides the date header on any row whose game date
 * equals that of the row above, so consecutive matches on the same day share one header. Only the
 * match-info area of a row is clickable, and a click hands the current bean and its position to
 * the callback.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.R;

import java.util.List;

public class RelatedMatchListAdapter extends RefreshAdapter<MatchInfoBean> {
    private List<MatchInfoBean> limitList;

    public RelatedMatchListAdapter(Context context, List<MatchInfoBean> list) {
        super(context);
        // The caller's list is kept by reference, so adding to or removing from it changes which
        // rows show the check mark the next time they are bound.
        this.limitList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_related_match, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Out-of-range positions and null entries are skipped, leaving whatever the holder showed
        // before untouched.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        MatchInfoBean bean = mList.get(position);
        if (bean == null) {
            return;
        }

        ((Vh) vh).setData(bean, position);

    }


    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        //赛事时间
        TextView tv_date;
        TextView tv_time;
        //赛事名字
        TextView tv_league;
        //战队
        TextView tv_team_name_1;
        TextView tv_team_name_2;
        //赛事信息
        RelativeLayout rl_match_info;
        //战队log
        ImageView img_team_logo_1;
        ImageView img_team_logo_2;


        //选中判断
        ImageView img_check;

        public Vh(View view) {
            super(view);

            tv_date = view.findViewById(R.id.tv_date);
            tv_time = view.findViewById(R.id.tv_time);
            tv_league = view.findViewById(R.id.tv_league);
            tv_team_name_1 = view.findViewById(R.id.tv_team_name_1);
            tv_team_name_2 = view.findViewById(R.id.tv_team_name_2);
            rl_match_info = view.findViewById(R.id.rl_match_info);
            img_check = view.findViewById(R.id.img_check);
            img_team_logo_1 = view.findViewById(R.id.img_team_logo_1);
            img_team_logo_2 = view.findViewById(R.id.img_team_logo_2);


            // Only the rl_match_info area forwards clicks to this holder, so taps elsewhere in the
            // row do nothing.
            rl_match_info.setOnClickListener(this);
        }

        public void setData(MatchInfoBean bean, int position) {
            itemView.setTag(position);

            // Date header rule: with dates A, A, B at positions 0, 1, 2, the header is shown,
            // hidden, shown. Visibility is set on every branch because holders are recycled and
            // would otherwise keep an earlier row's state.
            if (position == 0) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                MatchInfoBean bean1 = mList.get(position - 1);
                if (bean1 != null && bean1.getGameDate().equals(bean.getGameDate())) {
                    tv_date.setVisibility(View.GONE);
                } else {
                    tv_date.setVisibility(View.VISIBLE);
                }
            }
            // Selection is tested with List.contains, which compares entries through
            // MatchInfoBean.equals.
            if (limitList != null && limitList.contains(bean)) {
                img_check.setImageResource(R.mipmap.ic_orange_check_selected);
            } else {
                img_check.setImageResource(R.mipmap.ic_orange_check_default);
            }

            tv_date.setText(bean.getGameDate());
            tv_time.setText(bean.getGameDateHour());

            tv_league.setText(bean.getLeague());
            tv_team_name_1.setText(bean.getHomeTeamName());
            tv_team_name_2.setText(bean.getGuestTeamName());


            ImgLoader.displayAvatar(mContext, bean.getHomeTeamIcon(), img_team_logo_1);
            ImgLoader.displayAvatar(mContext, bean.getGuestTeamIcon(), img_team_logo_2);
        }

        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            if (v.getId() == R.id.rl_match_info) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the holder's current position, or -1 while it has
                    // none, so the range check drops clicks on rows being removed or not yet laid
                    // out.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < mList.size()) {
                        if (mList.get(position) == null) {
                            return;
                        }
                        MatchInfoBean bean = mList.get(position);
                        mOnItemClickListener.onItemClick(bean, position);
                    }

                }
            }
        }
    }


}
