/*
 * Shows one league's home feed: a refreshable two-column grid of live rooms, plus a banner header
 * and a horizontal match-schedule header that the adapter supplies. initData sets up the layout,
 * the data helper, the banner loader and banner click routing, then starts the first load. Each
 * response is one JSON object whose "match", "slide" and "list" arrays are parsed into fields, and
 * onRefreshSuccess then passes the matches to the schedule row and starts the banner. Banner
 * playback stops in onPause and restarts in onResume, gated by mBannerShowed. Subscription toggles
 * check login, ask for confirmation before cancelling, and update the bean and both adapters only
 * when the server answers code 0.
 */
package com.pelbelia.main.anewthing.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.dialog.CommonConfirmDialog;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.anewthing.MainActivity2;
import com.pelbelia.main.anewthing.adapter.HorizontalScrollMatchScheduleAdapter2;
import com.pelbelia.main.anewthing.adapter.MainHome2Adapter2;
import com.pelbelia.main.anewthing.base.BaseFragment2;
import com.pelbelia.main.bean.BannerBean;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

/**
 * Implements IScheduleClickListener so the schedule adapter, which gets this fragment as its
 * listener, calls openDialog and subscribe back here.
 */
public class HomeFragment extends BaseFragment2 implements IScheduleClickListener {
    private CommonRefreshView mRefreshView; //分页加载数据View
    private ImageView mImgFloating;

    private MainHome2Adapter2 adapter;
    /**
     * Last parsed room list; setHotLiveView also reads it to decide whether the schedule title is
     * shown.
     */
    private List<LiveBean> lives;
    private Banner mBanner;
    /**
     * Replaced on every response; the banner click handler indexes into it by banner position.
     */
    private List<BannerBean> mBannerList;
    /**
     * Makes showBanner set images and start playback only once; only onPause clears it.
     */
    private boolean mBannerShowed;

    /**
     * Written in processData and read in onRefreshSuccess, so it relies on processData running
     * first for the same response.
     */
    private List<MatchInfoBean> matchInfoBeans;
    private RecyclerView matchScheduleRecyclerView;
    /**
     * Together with horizontalScrollMatchScheduleAdapter, marks whether the schedule header has
     * already been wired.
     */
    private TextView tv_author_title;
    private RecyclerView authorRecyclerView;
    private HorizontalScrollMatchScheduleAdapter2 horizontalScrollMatchScheduleAdapter;

    /**
     * Sent as the league parameter of getYMIndex; HomeFragmentView passes "0" for the recommend
     * tab.
     */
    private String leagueid;

    /**
     * Stores the id straight on the new instance; no argument Bundle is used.
     */
    public static HomeFragment newInstance(String leagueid) {
        HomeFragment fragment = new HomeFragment();
        fragment.leagueid = leagueid;
        return fragment;
    }


    @Override
    protected void initView() {
        mRefreshView = mRootView.findViewById(R.id.refreshView);
        mImgFloating = mRootView.findViewById(R.id.img_float);
        isVisibleToUser = true;
    }

    @Override
    protected int initLayout() {
        return R.layout.view_main_home3;
    }

    @Override
    protected void initData() {
        mRefreshView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(context, R.color.black_1a1a1a));
        // Two columns. The span lookup gives positions 0 and 1 the full width (span 2) and every
        // other position span 1. For example, positions 2 and 3 share one row.
        GridLayoutManager manager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position == 1) {
                    return 2;
                }
                return 1;
            }
        });
        mRefreshView.setLayoutManager(manager);
        ItemDecoration decoration = new ItemDecoration(context, 0, 6f, 6f);
        // Item offsets only, with no drawn divider.
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        adapter = new MainHome2Adapter2(context);
        // A room tap delegates to the host's watchLive with source "liveHome" and the adapter
        // position, so the host context must be a MainActivity2 or the cast throws.
        adapter.setOnItemClickListener(new OnItemClickListener<LiveBean>() {
            @Override
            public void onItemClick(LiveBean bean, int position) {
                ((MainActivity2) context).watchLive(bean, "liveHome", position);
            }
        });
        mRefreshView.setRecyclerViewAdapter(adapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page index chosen by CommonRefreshView; the league id is passed through
                // unchanged.
                MainHttpUtil.getYMIndex(leagueid, p, callback);
                L.e("HOME__________请求的下标" + leagueid);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                JSONObject obj = JSON.parseObject(info[0]);
                matchInfoBeans = JSON.parseArray(obj.getString("match"), MatchInfoBean.class);
                mBannerList = JSON.parseArray(obj.getString("slide"), BannerBean.class);
                lives = JSON.parseArray(obj.getString("list"), LiveBean.class);
                return lives;
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
                // Feeds the schedule row from matchInfoBeans, which processData set for this
                // response.
                setHotLiveView(matchInfoBeans);

                // Marks load-more as having no more data right after each refresh, so the feed is
                // a single page; the load-more callbacks below are empty.
                if (mRefreshView != null && mRefreshView.getmSmartRefreshLayout() != null)
                    mRefreshView.getmSmartRefreshLayout().finishLoadMoreWithNoMoreData();

                showBanner();
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> list, int listCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }

            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                return null;
            }
        });
        // The banner lives inside the adapter's banner header view, so the adapter must be built
        // before this lookup.
        mBanner = adapter.getmBannerView().findViewById(R.id.banner);
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Each item is cast to BannerBean because setImages receives mBannerList; images are drawn
        // with a corner radius of 15.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                BannerBean b = (BannerBean) o;
                ImgLoader.diaplayRound(context, b.getImageUrl(), imageView, 15);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Returns early whenever canClick() refuses.
                if (!canClick()) {
                    return;
                }
                if (mBannerList != null) {
                    // Bounds check against the current list. A later refresh can replace
                    // mBannerList while the banner still shows the images it was started with,
                    // because mBannerShowed blocks resetting them.
                    if (position < 0 || position >= mBannerList.size()) {
                        return;
                    }
                    BannerBean b = mBannerList.get(position);
                    if (b != null) {
                        // Routes by slide type: 0 opens a non-empty link in WebViewActivity, 1
                        // opens the user's home by uid, 2 opens a live room, and 3 opens the task
                        // page. Any other value does nothing.
                        if (b.getSlide_type() == 0) {
                            if (!TextUtils.isEmpty(b.getLink())) {
                                WebViewActivity.forward(context, b.getLink(), true);
                            }
                        } else if (b.getSlide_type() == 1) {
                            RouteUtil.forwardUserHome(context, b.getUid());
                        } else if (b.getSlide_type() == 2) {
                            // A live slide needs a uid, a stream and an islive of exactly "1".
                            // Otherwise the user is told the streamer is not live; when live it
                            // opens the room as a room card does.
                            if (TextUtils.isEmpty(b.getUid())
                                    || TextUtils.isEmpty(b.getStream())
                                    || TextUtils.isEmpty(b.getIslive())
                                    || !"1".equals(b.getIslive())) {
                                ToastUtil.show("当前主播没有开播");
                                return;
                            }
                            // Builds a minimal LiveBean from the slide's uid, stream and image
                            // (used as thumb). The banner position is passed where room taps pass
                            // the grid position.
                            LiveBean bean = new LiveBean();
                            bean.setUid(b.getUid());
                            bean.setStream(b.getStream());
                            bean.setThumb(b.getImageUrl());
                            ((MainActivity2) context).watchLive(bean, "liveHome", position);
                        } else if (b.getSlide_type() == 3) {
                            RouteUtil.forwardMyTask();
                        }
                    }
                }
            }
        });
        //请求数据
        mRefreshView.initData();
    }

    /**
     * 轮播图展示
     */
    private void showBanner() {
            // Does nothing when there are no slides, no banner, or the banner is already running.
            // Trace: first refresh starts it; onPause clears the flag; onResume sets the current
            // mBannerList again and restarts it.
            if (mBannerList == null
                    || mBannerList.size() == 0
                    || mBanner == null
                    || mBannerShowed) {
                return;
            }
            mBannerShowed = true;
            mBanner.setImages(mBannerList);
            mBanner.start();
    }

    /**
     * The first call wires the schedule header (title, decoration, horizontal layout, adapter with
     * this fragment as listener). Later calls only hand the new list to the existing adapter.
     */
    private void setHotLiveView(List<MatchInfoBean> list) {
        if (horizontalScrollMatchScheduleAdapter != null && tv_author_title != null) {
            horizontalScrollMatchScheduleAdapter.refreshMatchInfoBeans(list);
        } else {
            View headView = adapter.getmHotLiveView();
            tv_author_title = headView.findViewById(R.id.tv_author_title);
            // Title visibility is decided only on the first wiring, from the room list parsed in
            // the same response. INVISIBLE keeps the title's space.
            if (lives != null && lives.size() > 0)
                tv_author_title.setVisibility(View.VISIBLE);
            else
                tv_author_title.setVisibility(View.INVISIBLE);


            matchScheduleRecyclerView = headView.findViewById(R.id.recycler);

            ItemDecoration authorDecoration = new ItemDecoration(context,0, 5, 5);
            authorDecoration.setOnlySetItemOffsetsButNoDraw(true);
            // The decoration is added only in this one-time branch, so repeated refreshes do not
            // stack offsets.
            matchScheduleRecyclerView.addItemDecoration(authorDecoration);
            matchScheduleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            horizontalScrollMatchScheduleAdapter = new HorizontalScrollMatchScheduleAdapter2(context, list);
            horizontalScrollMatchScheduleAdapter.setiScheduleClickListener(this);
            matchScheduleRecyclerView.setAdapter(horizontalScrollMatchScheduleAdapter);

        }
        // Runs on both paths so the row redraws after either wiring or refreshing.
        horizontalScrollMatchScheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void openDialog(MatchInfoBean matchBean) {
        if (matchBean != null) {
            if (matchBean.getLives() != null && matchBean.getLives().size() > 1) {
                ScheduleRoomDialog.showDialog(context, matchBean);
            } else {
                LiveMatchSourceActivity.forward(context, matchBean.getGameId(), matchBean.getLiveclassid());
            }
        }
    }

    @Override
    public void subscribe(final MatchInfoBean matchBean) {
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(context);
            return;
        }
        if (matchBean.getIssub() == 0) {
            subscribe(matchBean, 1);
        } else {
            CommonConfirmDialog.showDialog(context, context.getString(R.string.confirm_to_cancel_subscribe_match), new CommonConfirmDialog.IDialogSelect() {
                @Override
                public void onConfirm() {
                    subscribe(matchBean, 0);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Always toasts the server message. Only code 0 stores the new issub and redraws both
     * adapters, so the header and schedule row show the new state; other codes leave the bean
     * unchanged.
     */
    private void subscribe(final MatchInfoBean matchBean, final int sub) {
        MainHttpUtil.subMatch(matchBean.getId(), sub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    matchBean.setIssub(sub);
                    adapter.notifyDataSetChanged();
                    horizontalScrollMatchScheduleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
            mBannerShowed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner once data has loaded; before the first refresh mBannerList is null
        // and this returns early.
        showBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}
