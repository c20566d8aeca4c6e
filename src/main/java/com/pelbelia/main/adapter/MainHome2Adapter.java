/*
 * Builds a home feed list whose first four rows are fixed header sections (player, hot live, news,
 * hot author), followed by one row per match from the RefreshAdapter list. Each header is a single
 * view inflated once in the constructor and exposed through getters, so outside code fills it in
 * while this adapter only places it. Match rows are offset by four: adapter position p reads list
 * index p - 4. Binding the player row resumes playback on an injected LiveRoomPlayViewHolder.
 * Match rows send reservation and open clicks to an IScheduleClickListener, which must be set
 * before clicks do anything.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.pelbelia.live.views.LiveRoomPlayViewHolder;
import com.pelbelia.main.R;

import pl.droidsonroids.gif.GifImageView;

public class MainHome2Adapter extends RefreshAdapter<MatchInfoBean> {
    /**
     * View type codes; getItemViewType maps positions 0 to 3 to PLAYER, HOT_LIVE, NEWS and
     * HOT_AUTHOR in that order, so HOT_LIVE is 1 even though it is declared last.
     */
    private static final int PLAYER = 0;
    private static final int NEWS = 2;
    private static final int HOT_AUTHOR = 3;
    private static final int LIST_MATCH = 4;
    private static final int HOT_LIVE = 1;
    /**
     * One shared view per header section, created once and reused by every holder made for that
     * type.
     */
    private View mPlayerView;
    private View mHotLiveView;
    private View mNewsView;
    private View mHotAuthorView;
    /**
     * Resolved once here so setData can colour scores and team names without looking the colours
     * up on every bind.
     */
    private int black_1a1a1a;
    private int gray_999999;
    private IScheduleClickListener iScheduleClickListener;
    private LiveRoomPlayViewHolder mLivePlayViewHolder;

    public MainHome2Adapter(Context context) {
        super(context);
        // Inflated with no parent; onCreateViewHolder attaches each view to the list later,
        // detaching it from any earlier parent first.
        mPlayerView = mInflater.inflate(R.layout.item_main_home_live_player, null, false);
        mHotLiveView = mInflater.inflate(R.layout.item_main_home_hot_live, null, false);
        mNewsView = mInflater.inflate(R.layout.item_main_home_news, null, false);
        mHotAuthorView = mInflater.inflate(R.layout.item_main_home_hot_author, null, false);
        black_1a1a1a = ContextCompat.getColor(mContext, R.color.black_1a1a1a);
        gray_999999 = ContextCompat.getColor(mContext, R.color.gray_999999);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView can ask for a header holder again for a type it has already shown. The
        // shared view may still sit in its old parent, and adding a view that already has a parent
        // throws IllegalStateException, so it is removed first.
        if (viewType == PLAYER) {
            ViewParent parentView = mPlayerView.getParent();
            if (parentView != null) {
                ((ViewGroup) parentView).removeView(mPlayerView);
            }
            PlayerVh playerVh = new PlayerVh(mPlayerView);
            // Header holders are kept out of the recycled pool, so the single shared view is never
            // handed to another position.
            playerVh.setIsRecyclable(false);
            return playerVh;
        } else if (viewType == HOT_LIVE) {
            ViewParent parentView = mHotLiveView.getParent();
            if (parentView != null) {
                ((ViewGroup) parentView).removeView(mHotLiveView);
            }
            HeadVh headVh = new HeadVh(mHotLiveView);
            headVh.setIsRecyclable(false);
            return headVh;
        } else if (viewType == NEWS) {
            ViewParent parentView = mNewsView.getParent();
            if (parentView != null) {
                ((ViewGroup) parentView).removeView(mNewsView);
            }
            HeadVh headVh = new HeadVh(mNewsView);
            headVh.setIsRecyclable(false);
            return headVh;
        } else if (viewType == HOT_AUTHOR) {
            ViewParent parentView = mHotAuthorView.getParent();
            if (parentView != null) {
                ((ViewGroup) parentView).removeView(mHotAuthorView);
            }
            HeadVh headVh = new HeadVh(mHotAuthorView);
            headVh.setIsRecyclable(false);
            return headVh;
        }


        // Every position from 4 on gets a fresh match row inflated against the parent, so the
        // row's own layout params apply.
        return new Vh(mInflater.inflate(R.layout.item_main_home_list_match, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Header holders (HeadVh) have nothing to bind because their content is set through the
        // getters. Match rows read list index position - 4, e.g. adapter position 4 binds
        // mList.get(0).
        if (vh instanceof PlayerVh) {
            // Runs each time the player row is bound; if no player holder has been injected,
            // nothing happens.
            if (mLivePlayViewHolder != null) {
                mLivePlayViewHolder.resumePlay();
            }
        } else if (vh instanceof Vh) {
            ((Vh) vh).setData(mList.get(position - 4), position - 4);
        }
    }

    @Override
    public int getItemCount() {
        // The four header rows are always counted, so an empty match list still gives 4 items, and
        // 10 matches give 14.
        return super.getItemCount() + 4;
    }

    /**
     * The caller fills these header views directly; they are the same instances that
     * onCreateViewHolder wraps.
     */
    public View getmPlayerView() {
        return mPlayerView;
    }

    public View getmHotLiveView() {
        return mHotLiveView;
    }

    public View getmNewsView() {
        return mNewsView;
    }

    public View getmHotAuthorView() {
        return mHotAuthorView;
    }

    /**
     * Player that the PLAYER row resumes on bind; it may stay null.
     */
    public void setmLivePlayViewHolder(LiveRoomPlayViewHolder mLivePlayViewHolder) {
        this.mLivePlayViewHolder = mLivePlayViewHolder;
    }


    /**
     * Without this listener, taps on match rows and their reservation icons are ignored.
     */
    public void setiScheduleClickListener(IScheduleClickListener iScheduleClickListener) {
        this.iScheduleClickListener = iScheduleClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position of 4 or more is a match row, matching the offset used in onBindViewHolder.
        if (position == 0) {
            return PLAYER;
        } else if (position == 1) {
            return HOT_LIVE;
        } else if (position == 2) {
            return NEWS;
        } else if (position == 3) {
            return HOT_AUTHOR;
        } else {
            return LIST_MATCH;
        }
    }


    /**
     * Holder for one match row; setData stores the bound MatchInfoBean as the item view's tag so
     * onClick can read it back.
     */
    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_left;
        LinearLayout ll_living;
        TextView tv_league;///联赛
        TextView tv_time;
        TextView tv_time_status;//上半场
        TextView tv_match_status;//状态
        TextView tv_home_team_name;//主客队
        TextView tv_home_team_score;//比分
        TextView tv_guest_team_score;
        TextView tv_match_living;
        TextView tv_guest_team_name;
        RelativeLayout rl_right;
        RoundedImageView img_avatar;
        GifImageView gif_live;
        RoundedImageView img_home_team_logo;//图标
        RoundedImageView img_guest_team_logo;
        ImageView img_order;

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
            rl_right = itemView.findViewById(R.id.rl_right);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            img_home_team_logo = itemView.findViewById(R.id.img_home_team_logo);
            img_guest_team_logo = itemView.findViewById(R.id.img_guest_team_logo);
            img_order = itemView.findViewById(R.id.img_order);
            gif_live = itemView.findViewById(R.id.gif_live);
            itemView.setOnClickListener(this);
            img_order.setOnClickListener(this);
        }

        /**
         * The game status string is parsed with 0 passed as the default, then one of three layouts
         * is chosen by sign. For 0 the reservation icon shows and scores are hidden. Above 0
         * scores and the live strip show. Below 0 the ended label shows and the live strip is
         * hidden. Time, status name, league, score colours, names and logos are then set for every
         * status.
         */
        void setData(MatchInfoBean bean, int position) {
            itemView.setTag(bean);
            int status = StringUtil.parseString2Int(bean.getGameStatus(), 0);
            // Status 0 shows the reservation icon and hides the avatar, live GIF and both scores.
            if (status == 0) {
                //未开始有预约
                ll_left.setVisibility(View.VISIBLE);
                ll_living.setVisibility(View.VISIBLE);
                tv_match_status.setVisibility(View.GONE);
                img_avatar.setVisibility(View.GONE);
                img_avatar.setVisibility(View.GONE);
                tv_match_living.setTextColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
                tv_match_living.setText(mContext.getString(R.string.video_living));
                gif_live.setVisibility(View.GONE);
                img_order.setVisibility(View.VISIBLE);
                tv_home_team_score.setVisibility(View.GONE);
                tv_guest_team_score.setVisibility(View.GONE);
            } else if (status > 0) {
                ll_left.setVisibility(View.VISIBLE);
                ll_living.setVisibility(View.VISIBLE);
                if (bean.getLives() != null && bean.getLives().size() > 0) {
                    MatchInfoBean.Lives live = bean.getLives().get(0);
                    img_avatar.setVisibility(View.VISIBLE);
                    ImgLoader.displayAvatar(mContext, live.getAvatar_thumb(), img_avatar);
                    tv_match_living.setTextColor(ContextCompat.getColor(mContext, R.color.global));
                    tv_match_living.setText(mContext.getString(R.string.liveing));
                    gif_live.setVisibility(View.VISIBLE);
                } else {
                    img_avatar.setVisibility(View.GONE);
                    tv_match_living.setTextColor(ContextCompat.getColor(mContext, R.color.global));
                    tv_match_living.setText(mContext.getString(R.string.video_living));
                    gif_live.setVisibility(View.GONE);
                }
                tv_match_status.setVisibility(View.GONE);
                img_order.setVisibility(View.GONE);
                tv_home_team_score.setVisibility(View.VISIBLE);
                tv_guest_team_score.setVisibility(View.VISIBLE);
            } else {
                ll_left.setVisibility(View.VISIBLE);
                ll_living.setVisibility(View.GONE);
                gif_live.setVisibility(View.GONE);
                tv_match_status.setVisibility(View.VISIBLE);
                tv_match_status.setText(mContext.getString(R.string.ended));
                tv_match_status.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                img_order.setVisibility(View.GONE);
                tv_home_team_score.setVisibility(View.VISIBLE);
                tv_guest_team_score.setVisibility(View.VISIBLE);
            }
            tv_time.setText(bean.getGameDateHour());
            // TextUtils.isEmpty is true for null or "", so a missing status name hides the view
            // rather than showing blank text.
            if (TextUtils.isEmpty(bean.getStatusname())) {
                tv_time_status.setVisibility(View.GONE);
            } else {
                tv_time_status.setVisibility(View.VISIBLE);
                tv_time_status.setText(bean.getStatusname());
            }
            tv_league.setText(bean.getLeague());

            // The side with the higher score is dark and the other grey; a tie makes both dark.
            // For example, 2 to 1 gives a dark home side and a grey guest side. This runs for
            // every status, so an unstarted 0 to 0 match shows both sides dark.
            if (bean.getHomeTeamScore() > bean.getGuestTeamScore()) {
                tv_home_team_score.setTextColor(black_1a1a1a);
                tv_guest_team_score.setTextColor(gray_999999);
                tv_home_team_name.setTextColor(black_1a1a1a);
                tv_guest_team_name.setTextColor(gray_999999);
            } else if (bean.getHomeTeamScore() == bean.getGuestTeamScore()) {
                tv_home_team_score.setTextColor(black_1a1a1a);
                tv_guest_team_score.setTextColor(black_1a1a1a);
                tv_home_team_name.setTextColor(black_1a1a1a);
                tv_guest_team_name.setTextColor(black_1a1a1a);
            } else {
                tv_home_team_score.setTextColor(gray_999999);
                tv_guest_team_score.setTextColor(black_1a1a1a);
                tv_home_team_name.setTextColor(gray_999999);
                tv_guest_team_name.setTextColor(black_1a1a1a);

            }
            // Concatenating with "" passes a string, so setText does not pick the int overload,
            // which treats its argument as a string resource id.
            tv_home_team_score.setText(bean.getHomeTeamScore() + "");
            tv_guest_team_score.setText(bean.getGuestTeamScore() + "");

            tv_home_team_name.setText(bean.getHomeTeamName());
            tv_guest_team_name.setText(bean.getGuestTeamName());
            ImgLoader.displayAvatar(mContext, bean.getHomeTeamIcon(), img_home_team_logo);
            ImgLoader.displayAvatar(mContext, bean.getGuestTeamIcon(), img_guest_team_logo);
        }

        @Override
        public void onClick(View v) {
            // Taps rejected by canClick are dropped before any other check.
            if (!canClick()) {
                return;
            }
            Object tag = itemView.getTag();
            // The tag is set in setData, so it is null only for a row that was never bound.
            if (tag == null || iScheduleClickListener == null) {
                return;
            }
            MatchInfoBean bean = (MatchInfoBean) tag;
            int id = v.getId();
            // The reservation icon subscribes. Any other tap on the row opens the dialog, but only
            // when the lives list is non-null (it may still be empty).
            if (id == R.id.img_order) {
                //预约
                iScheduleClickListener.subscribe(bean);

            } else {
                if (bean == null || bean.getLives() == null) {
                    return;
                }
                iScheduleClickListener.openDialog(bean);
            }

        }
    }

    /**
     * Wraps the shared player view; it has no fields because playback is driven through
     * mLivePlayViewHolder.
     */
    class PlayerVh extends RecyclerView.ViewHolder {

        public PlayerVh(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the shared hot live, news or hot author view, whose content is filled through the
     * adapter's getters.
     */
    class HeadVh extends RecyclerView.ViewHolder {

        public HeadVh(View itemView) {
            super(itemView);
        }
    }


}
