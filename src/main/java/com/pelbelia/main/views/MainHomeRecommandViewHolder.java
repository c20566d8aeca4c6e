/*
 * Builds the recommended tab of the home screen: a two-column list of live rooms loaded page by
 * page through the refresh view, topped by a banner header and a horizontal strip of hot matches.
 * init() wires the views, and the refresh view's data helper fetches each page and pulls the
 * banner slides out of the same response into mBannerList. After a refresh succeeds, it hands
 * those slides to the banner once. Banner page changes recolour the header background and the
 * list, and report the slide colours to the listener passed in. Clicks on slides, rooms and
 * matches route to web pages, user homes, live rooms or match screens.
 */
package com.pelbelia.main.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.live.activity.LiveMatchActivity;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.permission.FloatWindowManager;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.HorizontalScrollMatchScheduleAdapter;
import com.pelbelia.main.adapter.MainHomeRecommandAdapter;
import com.pelbelia.main.bean.BannerBean;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own item-click listener for the live list and as the schedule click listener for the
 * match strip, so both adapters call back into the methods below.
 */
public class MainHomeRecommandViewHolder extends AbsMainHomeChildViewHolder implements OnItemClickListener<LiveBean>, IScheduleClickListener {
    private CommonRefreshView mRefreshView;
    private MainHomeRecommandAdapter mAdapter;
    private Banner mBanner;
    private List<BannerBean> mBannerList;
    /**
     * Set once the banner has been given slides and started; later refreshes leave the banner as
     * it is even if the slide list changes.
     */
    private boolean mBannerShowed;
    private IBannerChangeListener iBannerChangeListener;

    private TextView tvTabText;
    private HorizontalScrollMatchScheduleAdapter horizontalScrollMatchScheduleAdapter;
    private RecyclerView matchScheduleRecyclerView;
    /**
     * Starts empty and is passed to the match adapter when it is built in init(); fetched matches
     * reach the adapter through refreshMatchInfoBeans.
     */
    private List<MatchInfoBean> matchInfoBeans;

    private View vBg;

    public MainHomeRecommandViewHolder(Context context, ViewGroup parentView, String tabName, IBannerChangeListener iBannerChangeListener) {
        super(context, parentView);
        // tvTabText is assigned only in init(), so this line needs init() to have run by the time
        // the superclass constructor returns; the label is the tab name followed by the suffix 直播.
        tvTabText.setText(tabName + "直播");
        this.iBannerChangeListener = iBannerChangeListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_live;
    }

    @Override
    public void init() {
        matchInfoBeans = new ArrayList<>();
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setRecyclerViewBackground(Color.parseColor("#f6f6f6"));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first two adapter positions fill both columns; every later position takes
                // one of the two spans, so rooms show two per row.
                return (position == 0 || position == 1) ? 2 : 1;
            }
        });
        mRefreshView.setLayoutManager(gridLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 6f, 6f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mAdapter = new MainHomeRecommandAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {


            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number the refresh view asks for; the response is parsed in
                // processData below.
                MainHttpUtil.getHot(p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                // Only info[0] is read; it holds an object whose slide array becomes the banner
                // list and whose list array becomes the rooms for this page. mBannerList is
                // replaced each time processData runs.
                JSONObject obj = JSON.parseObject(info[0]);
                mBannerList = JSON.parseArray(obj.getString("slide"), BannerBean.class);
                return JSON.parseArray(obj.getString("list"), LiveBean.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
                // The banner is filled only after a successful refresh, and showBanner ignores
                // every call after the first one that finds slides.
                showBanner();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        View headView = mAdapter.getHeadView();
        vBg = headView.findViewById(R.id.v_bg);
        mBanner = (Banner) headView.findViewById(R.id.banner);
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each image path is the BannerBean itself, because showBanner hands the whole
                // slide list to setImages; corners are rounded with radius 15.
                ImgLoader.diaplayRound(mContext, ((BannerBean) path).getImageUrl(), imageView, 15);
            }
        });
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mBannerList != null && mBannerList.size() > 0) {
                    // Banner page positions run one ahead of the slide index, so one is taken off
                    // and the result wrapped. With three slides, position 1 gives 0, 3 gives 2 and
                    // 4 gives 0; position 0 gives -1, since Java's remainder keeps the sign, and
                    // the range check below drops it.
                    int p = (position - 1) % mBannerList.size();
                    if (p < mBannerList.size() && p >= 0) {
                        BannerBean bannerBean = mBannerList.get(p);
                        // A slide recolours the page only when all three colours are present; they
                        // are stored without the leading hash, which is added here before parsing.
                        if (!TextUtils.isEmpty(bannerBean.getMidcolor()) && !TextUtils.isEmpty(bannerBean.getEndcolor()) && !TextUtils.isEmpty(bannerBean.getStartcolor())) {
                            // 设置推荐页面的banner下面的渐变背景和底部的背景颜色
                            vBg.setBackground(ViewsUtils.setGradientDrawable("#" + bannerBean.getMidcolor(), "#" + bannerBean.getEndcolor()));
                            // The mid colour fills both the refresh view and one end of the header
                            // gradient, so the list background continues the banner's tint.
                            mRefreshView.setBackgroundColor(Color.parseColor("#" + bannerBean.getMidcolor()));

                            if (iBannerChangeListener != null) {
                                iBannerChangeListener.bannerChangeListener(p, "#" + bannerBean.getStartcolor(), "#" + bannerBean.getMidcolor(), "#" + bannerBean.getEndcolor());
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks that canClick rejects are dropped before the analytics event is sent.
                if (!canClick()) {
                    return;
                }
                UmengSDKUtils.onEvent("umeng_011");

                // Unlike onPageSelected, the click position is used directly as the slide index,
                // with no offset.
                if (mBannerList != null && position >= 0 && position < mBannerList.size()) {
                    BannerBean bean = mBannerList.get(position);
                    if (bean != null) {

                        if (bean.getSlide_type() == 0) { // webview
                            if (!TextUtils.isEmpty(bean.getLink())) {
                                WebViewActivity.forward(mContext, bean.getLink(), true);
                            }
                        } else if (bean.getSlide_type() == 1) { // homepage
                            RouteUtil.forwardUserHome(mContext, bean.getUid());
                        } else if (bean.getSlide_type() == 2) { // live room
                            // A live-room slide opens only when uid and stream are present and
                            // islive is exactly "1"; otherwise the click does nothing.
                            if (TextUtils.isEmpty(bean.getUid()) ||
                                    TextUtils.isEmpty(bean.getStream()) ||
                                    TextUtils.isEmpty(bean.getIslive()) ||
                                    !"1".equals(bean.getIslive())) {
                                return;
                            }

                            watchLive(bean.getUid(), bean.getStream(), bean.getImageUrl());
                        } else if (bean.getSlide_type() == 3) { // my tasks
                            RouteUtil.forwardMyTask();
                        }
                    }
                }
            }
        });

        View headView2 = mAdapter.getHeadView2();
        tvTabText = (TextView) headView2.findViewById(R.id.tv_tab_text);
        matchScheduleRecyclerView = (RecyclerView) headView2.findViewById(R.id.recycler);
        ItemDecoration itemDecoration2 = new ItemDecoration(mContext, 0, 5f, 5f);
        itemDecoration2.setOnlySetItemOffsetsButNoDraw(true);
        matchScheduleRecyclerView.addItemDecoration(itemDecoration2);
        matchScheduleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        horizontalScrollMatchScheduleAdapter = new HorizontalScrollMatchScheduleAdapter(mContext, matchInfoBeans);
        horizontalScrollMatchScheduleAdapter.setiScheduleClickListener(this);
        matchScheduleRecyclerView.setAdapter(horizontalScrollMatchScheduleAdapter);
        // The match strip is requested once here, apart from the paged room list, so refreshing
        // the list does not reload it.
        getHotMatchs();
    }

    private void getHotMatchs() {
        MainHttpUtil.getMatchInfo(0, "", 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Failed codes and empty replies are ignored silently, leaving the strip as it
                // was.
                if (code == 0 && info != null && info.length > 0) {
                    // Each info element is one match object; Arrays.toString joins them as "[a,
                    // b]", which is valid JSON array text for the parser.
                    List<MatchInfoBean> matchInfoBeanList = JSON.parseArray(Arrays.toString(info), MatchInfoBean.class);
                    if (matchInfoBeanList != null && matchInfoBeanList.size() > 0) {
                        // The adapter keeps its own copy of the list, so the results are handed to it.
                        horizontalScrollMatchScheduleAdapter.refreshMatchInfoBeans(matchInfoBeanList);
                        horizontalScrollMatchScheduleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether the room can be entered and, for an ordinary room, opens the match
     * player with a LiveBean built from the arguments and the returned pull address; slide_pic
     * becomes the thumbnail.
     */
    public void watchLive(String uid, String stream,final String slide_pic) {
        LiveHttpUtil.checkLive(uid, stream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // A zero code with an empty info array does nothing, while a non-zero code
                    // shows the server message instead.
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        int type = obj.getIntValue("type");
                        int typeVal = obj.getIntValue("type_val");
                        String pull = obj.getString("pull");
                        int liveSdk = obj.getIntValue("live_sdk");
                        // Only type 0 opens a room here; other types fall through with no action.
                        if (type == 0) {//普通直播间
                            LiveBean bean = new LiveBean();
                            bean.setPull(pull);
                            bean.setStream(stream);
                            bean.setUid(uid);
                            bean.setThumb(slide_pic);
                            // Any floating player window is closed before the new room opens.
                            // mContext must be an Activity, as it is cast for the forward call.
                            FloatWindowManager.getInstance().dismissWindow();
                            LiveMatchActivity.forward((Activity) mContext, bean, type, typeVal, "", 0, liveSdk);
                        }
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public boolean showLoadingDialog() {
                // Returning true together with the dialog below shows a loading dialog while the
                // check runs.
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }
        });
    }

    private void showBanner() {
        // Needs a non-empty slide list and a banner view; with no slides the call leaves
        // mBannerShowed false, so a later refresh can still fill the banner.
        if (mBannerList != null && mBannerList.size() != 0 && mBanner != null) {
            if (mBannerShowed) {
                return;
            }
            mBannerShowed = true;

            mBanner.setImages(mBannerList);

            // One title per slide, in the same order as the images, so each slide shows its own
            // slide_name.
            List<String> titles = new ArrayList<>();
            for (BannerBean bean : mBannerList) {
                titles.add(bean.getSlide_name());
            }
            mBanner.setBannerTitles(titles);
            mBanner.start();
        }
    }

    @Override
    public void onItemClick(LiveBean bean, int position) {
        // This calls the overload taking a LiveBean, a source tag and the list position, not the
        // uid and stream method above.
        watchLive(bean, "liveHome", position);
    }

    @Override
    public void loadData() {
        if (mRefreshView != null) {
            // initData is the refresh view's entry point; loadData does nothing before init() has
            // set mRefreshView.
            mRefreshView.initData();
        }
    }

    @Override
    public void subscribe(MatchInfoBean scheduleBean) {

    }

    @Override
    public void openDialog(MatchInfoBean scheduleBean) {
        // A match with exactly one live source jumps straight to that source's screen; zero or
        // several sources, or a null match or source list, fall back to the room-picking dialog.
        if (scheduleBean != null && scheduleBean.getLives() != null && scheduleBean.getLives().size() == 1) {
            LiveMatchSourceActivity.forward((Activity) mContext, scheduleBean.getGameId(), scheduleBean.getLiveclassid());
        } else {
            ScheduleRoomDialog.showDialog(mContext, scheduleBean);
        }

    }

    /**
     * Implemented by the owner passed to the constructor to follow the banner's colours; the
     * colours arrive as "#"-prefixed strings, and position is the slide index, not the banner
     * page.
     */
    public interface IBannerChangeListener {
        void bannerChangeListener(int position, String startColor, String midColor, String endColor);
    }
}
