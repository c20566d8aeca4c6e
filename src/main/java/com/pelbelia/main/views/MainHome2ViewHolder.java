/*
 * Builds the home page as one refreshable vertical list whose sections are supplied by
 * MainHome2Adapter: a featured live player, a horizontal strip of hot matches, a scrolling news
 * ticker and a two-column grid of hot rooms. Each refresh fires two requests. The live-index
 * request feeds the player section. The hot request's single JSON payload is split in processData
 * into fields that onRefreshSuccess then pushes into the section views. Match taps arrive through
 * IScheduleClickListener and open a source dialog or toggle a subscription. Lifecycle callbacks
 * pause, resume and release the one player holder that this view holder owns.
 */
package com.pelbelia.main.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.HtmlActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.HotNewsBean;
import com.pelbelia.common.bean.LiveIndexBean;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.custom.VerticalScrollTextView;
import com.pelbelia.common.dialog.CommonConfirmDialog;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.AESUtils;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.views.LivePlayKsyViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.activity.NewsActivity;
import com.pelbelia.main.adapter.HorizontalScrollMatchScheduleAdapter;
import com.pelbelia.main.adapter.MainHome2Adapter;
import com.pelbelia.main.adapter.MainHomeHotAuthorAdapter;
import com.pelbelia.main.bean.TurntableBean;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.event.JumpMainEvent;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the schedule click listener for both the main adapter and the horizontal match
 * adapter, and as the player's prepared callback.
 */
public class MainHome2ViewHolder extends AbsMainViewHolder implements IScheduleClickListener, LivePlayKsyViewHolder.OnPreparedListenerCallback {

    private CommonRefreshView mRefreshView;
    private ImageView mImgFloating;
    private String url;
    private MainHome2Adapter adapter;
    private TurntableBean turntableBean;
    /**
     * Created lazily on the first live-index response and then reused, so at most one player is
     * attached to the player section.
     */
    private LivePlayKsyViewHolder mLivePlayViewHolder;
    private LiveIndexBean liveIndexBean;
    private VerticalScrollTextView verticalScrollTextView;
    private RecyclerView matchScheduleRecyclerView;
    private HorizontalScrollMatchScheduleAdapter horizontalScrollMatchScheduleAdapter;
    private RecyclerView authorRecyclerView;
    private MainHomeHotAuthorAdapter authorAdapter;
    /**
     * These three lists are filled by processData and read by onRefreshSuccess, so they carry one
     * refresh's parsed payload between the two calls.
     */
    private List<MatchInfoBean> matchInfoBeans;
    private List<LiveBean> lives;
    private List<HotNewsBean> news;

    public MainHome2ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home2;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mImgFloating = (ImageView) findViewById(R.id.img_float);
        mImgFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login before any turntable check.
                if (!CommonAppConfig.getInstance().isLogin()) {
                    LoginActivity.forward(mContext);
                    return;
                }
                // The turntable page opens only when status is 1 and a URL is present; otherwise
                // the tap does nothing.
                if (turntableBean != null && turntableBean.getStatus() == 1 && !TextUtils.isEmpty(turntableBean.getUrl())) {
                    HtmlActivity.forward(mContext, turntableBean.getUrl());
                }
            }
        });
        // On notched screens the list is pushed below the cutout's bottom edge; otherwise it gets
        // a fixed 12dp top margin.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(mRefreshView, NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopMargin(mRefreshView, ViewsUtils.dip2px(mContext, 12));
        }
        mRefreshView.setBackgroundColor(Color.WHITE);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(layoutManager);
        adapter = new MainHome2Adapter(mContext);
        adapter.setiScheduleClickListener(this);
        mRefreshView.setRecyclerViewAdapter(adapter);
        // The helper drives one refresh: loadData starts the requests, processData parses the
        // result, and onRefreshSuccess fills the sections.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {

                // Returns null because the adapter is already given to the refresh view through
                // setRecyclerViewAdapter above.
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                //获取直播列表
                getIndexLive();
                // The live-index request runs alongside this one and is not ordered with it, so
                // the player section may update before or after the other sections.
                MainHttpUtil.getHot(p, callback);
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // The payload is one JSON object in info[0]. Keys match, news and list go to
                // fields for the section views, and only match2 is returned as the refresh view's
                // own item list.
                JSONObject obj = JSON.parseObject(info[0]);
                matchInfoBeans = JSON.parseArray(obj.getString("match"), MatchInfoBean.class);
                news = JSON.parseArray(obj.getString("news"), HotNewsBean.class);
                lives = JSON.parseArray(obj.getString("list"), LiveBean.class);
                return JSON.parseArray(obj.getString("match2"), MatchInfoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MatchInfoBean> list, int listCount) {
                //热门赛事
                setHotLiveView(matchInfoBeans);
                //新闻
                setNewsView(news);
                //热门主播
                setHotAuthorView(lives);
                // Paging is turned off after every refresh, so the home page is always a single
                // page.
                if (mRefreshView != null && mRefreshView.getmSmartRefreshLayout() != null) mRefreshView.getmSmartRefreshLayout().finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MatchInfoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first load as soon as init has wired everything.
        mRefreshView.initData();
    }

    /**
     * 获取直播列表
     */
    private void getIndexLive() {
        // Requests the index live with 0 as the first argument and the current time in whole
        // seconds, for example 1700000000123 ms becomes 1700000000.
        MainHttpUtil.getIndexLive(0, System.currentTimeMillis() / 1000, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with a non-empty info array and a parsable first element reaches
                // setPlayerView; other responses leave the player as it was.
                if (code == 0) {
                    if (info != null && info.length > 0) {
                        liveIndexBean = JSON.parseObject(info[0], LiveIndexBean.class);
                        if (liveIndexBean != null) {
                            setPlayerView(liveIndexBean);
                        }
                    }
                }
            }
        });
    }


    //播放当前推荐
    private void setPlayerView(LiveIndexBean liveIndexBean) {
        // All views are looked up inside the adapter's player section, so that section view must
        // already exist when a response arrives.
        View playerView = adapter.getmPlayerView();
        FrameLayout container = playerView.findViewById(R.id.play_container);
        ImageView hometeamIcon = playerView.findViewById(R.id.img_player_home_team_logo);
        TextView hometeamName = playerView.findViewById(R.id.tv_player_home_team_name);
        ImageView guestteamIcon = playerView.findViewById(R.id.img_player_guest_team_logo);
        TextView guestteamName = playerView.findViewById(R.id.tv_player_guest_team_name);
        // The player holder is built once, given this class as prepared callback, attached to the
        // container and handed to the adapter; later calls only change what it plays.
        if (mLivePlayViewHolder == null) {
            mLivePlayViewHolder = new LivePlayKsyViewHolder(mContext, container, null);
            mLivePlayViewHolder.setOnPreparedListenerCallback(this);
            mLivePlayViewHolder.addToParent();
            adapter.setmLivePlayViewHolder(mLivePlayViewHolder);
        }
        if (liveIndexBean.getStreams() != null) {
            if (!TextUtils.isEmpty(liveIndexBean.getStreams().getPull())) {
                // The pull address is decrypted before use. An empty result returns early, which
                // also skips setting the team logos and names below.
                String pullUrl = AESUtils.decrypt(liveIndexBean.getStreams().getPull(), "YOUR_AES_KEY");
                if (TextUtils.isEmpty(pullUrl)) return;
                playerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canClick()) {
                            // The match source page opens only when the bean has a game id, and
                            // only when canClick allows it.
                            if (!TextUtils.isEmpty(liveIndexBean.getGameid())) {
                                LiveMatchSourceActivity.forward((Activity) mContext, liveIndexBean.getGameid(), liveIndexBean.getLiveclassid());
                            }

                        }
                    }
                });
                // Playback starts here. If this view holder is hidden when the stream becomes
                // ready, onPreparedCallback pauses it.
                mLivePlayViewHolder.play(pullUrl);
            }
        }

        // Team logos and names are set even when there is no stream or no pull address.
        ImgLoader.displayAvatar(mContext, liveIndexBean.getGuestteamicon(), guestteamIcon);
        ImgLoader.displayAvatar(mContext, liveIndexBean.getHometeamicon(), hometeamIcon);
        guestteamName.setText(liveIndexBean.getGuestteamname());
        hometeamName.setText(liveIndexBean.getHometeamname());
    }


    //赛事列表
    private void setHotLiveView(List<MatchInfoBean> matchInfoBeans) {
        //设置数据
        if (horizontalScrollMatchScheduleAdapter == null) {
            // The first call builds the horizontal strip: 5-unit offsets with no drawn divider, a
            // horizontal layout and this class as click listener.
            matchScheduleRecyclerView = adapter.getmHotLiveView().findViewById(R.id.recycler);
            ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5f, 5f);
            itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
            matchScheduleRecyclerView.addItemDecoration(itemDecoration);
            matchScheduleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            horizontalScrollMatchScheduleAdapter = new HorizontalScrollMatchScheduleAdapter(mContext, matchInfoBeans);
            horizontalScrollMatchScheduleAdapter.setiScheduleClickListener(this);
            matchScheduleRecyclerView.setAdapter(horizontalScrollMatchScheduleAdapter);
        } else {
            // Later refreshes swap the list into the existing adapter instead of rebuilding the
            // strip.
            horizontalScrollMatchScheduleAdapter.refreshMatchInfoBeans(matchInfoBeans);
        }
        horizontalScrollMatchScheduleAdapter.notifyDataSetChanged();
    }

    //  热门房间
    private void setHotAuthorView(List<LiveBean> lives) {
        View mHotAuthorView = adapter.getmHotAuthorView();
        authorRecyclerView = mHotAuthorView.findViewById(R.id.recycler_hot_auth);
        RelativeLayout mRLTitle = mHotAuthorView.findViewById(R.id.rl_hot_author_title);
        // With no rooms, the title and grid are hidden, but the all-matches link is still wired to
        // post JumpMainEvent(1) before returning.
        if (lives == null || lives.size() <= 0) {
            mRLTitle.setVisibility(View.GONE);
            authorRecyclerView.setVisibility(View.GONE);
            //跳转赛事推荐
            mHotAuthorView.findViewById(R.id.tv_all_matchs).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JumpMainEvent(1));
                }
            });
            return;
        }
        // A non-empty list restores visibility that an earlier empty refresh may have removed.
        mRLTitle.setVisibility(View.VISIBLE);
        //跳转热播
        mHotAuthorView.findViewById(R.id.tv_more_hot_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JumpMainEvent(2));
            }
        });
        //跳转赛事推荐
        mHotAuthorView.findViewById(R.id.tv_all_matchs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JumpMainEvent(1));
            }
        });

        authorRecyclerView.setVisibility(View.VISIBLE);
        // The two-column grid and its click handler are created once; later calls only refresh the
        // data.
        if (authorAdapter == null) {
            //listview 自定义分割线
            ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 15f, 15f);
            itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
            authorRecyclerView.addItemDecoration(itemDecoration);
            authorRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            authorAdapter = new MainHomeHotAuthorAdapter(mContext, lives);
            authorAdapter.setmOnItemClickListener(new OnItemClickListener<LiveBean>() {
                @Override
                public void onItemClick(LiveBean bean, int postion) {
                    UmengSDKUtils.onEvent("umeng_012");
                    ((MainActivity) mContext).watchLive(bean, "liveHome", postion);
                }
            });
            authorRecyclerView.setAdapter(authorAdapter);
        } else {
            authorAdapter.refreshLives(lives);
            authorAdapter.notifyDataSetChanged();
        }
    }

    //  新闻
    private void setNewsView(List<HotNewsBean> beans) {
        // An empty or null news list returns before touching the ticker, so the previously shown
        // titles stay on screen.
        if (beans == null || beans.size() <= 0) return;
        View mNewsView = adapter.getmNewsView();
        verticalScrollTextView = mNewsView.findViewById(R.id.v_text_view);
        List<String> list = new ArrayList<>();
        list.clear();
        // Only titles go to the ticker; any tap opens the news list rather than a single article.
        for (HotNewsBean bean : beans) {
            list.add(bean.getTitle());
        }
        verticalScrollTextView.setDataSource(list);
        verticalScrollTextView.startPlay();
        verticalScrollTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick()) {
                    NewsActivity.forward(mContext);
                }
            }
        });
    }


    @Override
    public void openDialog(MatchInfoBean bean) {
        if (bean != null) {
            // A match with more than one live source opens a room choice dialog; zero or one
            // source goes straight to the match source page.
            if (bean.getLives() != null && bean.getLives().size() > 1) {
                ScheduleRoomDialog.showDialog(mContext, bean);
            } else {
                LiveMatchSourceActivity.forward((Activity) mContext, bean.getGameId(), bean.getLiveclassid());
            }
        }
    }

    @Override
    public void subscribe(MatchInfoBean bean) {
        // Subscribing requires login, and a logged-out tap only opens the login page.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        int isSub = bean.getIssub();//当前赛程订阅状态
        // Status 0 subscribes at once. Any other value is treated as subscribed and needs a
        // confirmation before sending 0.
        if (isSub == 0) {//0 : 未订阅
            subscribe(bean, 1);
        } else {//1：已订阅
            CommonConfirmDialog.showDialog(mContext, mContext.getString(R.string.confirm_to_cancel_subscribe_match), new CommonConfirmDialog.IDialogSelect() {
                @Override
                public void onConfirm() {
                    subscribe(bean, 0);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    //订阅
    private void subscribe(MatchInfoBean channelBean, final int sub) {
        // Sends the match id with the target state, for example 1 to subscribe and 0 to cancel.
        MainHttpUtil.subMatch(channelBean.getId(), sub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is shown for every response, but the bean's state and the
                // list change only when code is 0.
                ToastUtil.show(msg);
                if (code == 0) {
                    channelBean.setIssub(sub);//订阅状态
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when this page is showing, so resuming the activity while another
        // tab is visible leaves the player paused.
        if (mLivePlayViewHolder != null && isShowed()) {
            mLivePlayViewHolder.resumePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without a visibility check, so any pause of the page stops the stream.
        if (mLivePlayViewHolder != null) {
            mLivePlayViewHolder.pausePlay();
        }
    }

    //播放器准备好时若页面不可见则暂停
    @Override
    public void onPreparedCallback() {
        if (mLivePlayViewHolder != null && !isShowed()) {
            mLivePlayViewHolder.pausePlay();
        }
    }

    @Override
    public void release() {
        super.release();
        if (mLivePlayViewHolder != null) {
            mLivePlayViewHolder.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player after the superclass has torn down.
        release();
    }

}
