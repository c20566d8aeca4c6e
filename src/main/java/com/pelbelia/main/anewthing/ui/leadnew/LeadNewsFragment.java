/*
 * Shows a news list filtered by league, with a horizontal strip of league tabs above it and an
 * auto-playing banner inside the list's banner view. initData first requests the league classes.
 * On success it puts an "all" tab with league id -1 in front and selects it, which sets leagueid
 * and starts the list load through the DataHelper. Each page reply is one JSON object: its banner
 * field feeds mBannerList and setBanner, and its list field becomes the NewsBean rows. The banner
 * starts after a successful refresh or on resume, and stops on pause. mBannerShowed keeps it from
 * restarting until a pause or a league change clears the flag.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.HtmlActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.NewsBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.L;
import com.pelbelia.live.bean.MatchClassBean;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.SportMatchClassListAdapter;
import com.pelbelia.main.anewthing.adapter.LeadNewsAdapter;
import com.pelbelia.main.anewthing.base.BaseFragment;
import com.pelbelia.main.bean.BannerBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeadNewsFragment extends BaseFragment implements OnItemClickListener<MatchClassBean> {
    protected CommonRefreshView mRefreshView;
    /**
     * Tabs of the league strip; the list is handed to matchClassListAdapter in initView and filled
     * in initData.
     */
    private List<MatchClassBean> matchClassList;
    private LeadNewsAdapter adapter;
    private List<NewsBean> news;
    /**
     * League sent with every page request; refreshList replaces it with the selected tab's league
     * id, and -1 is also the id given to the "all" tab.
     */
    private String leagueid = "-1";
    private SportMatchClassListAdapter matchClassListAdapter;
    private RecyclerView recycler_match_class;
    /**
     * Slides from the latest page reply, read by showBanner and by banner clicks.
     */
    private List<BannerBean> mBannerList;
    private Banner mBanner;
    /**
     * True while the banner is running. It keeps showBanner from restarting the banner on every
     * refresh; onPause and a league change clear it.
     */
    private boolean mBannerShowed;

    @Override
    protected int initLayout() {
        return R.layout.fragment_lead_news;
    }

    public static LeadNewsFragment newInstance() {
        return new LeadNewsFragment();
    }

    @Override
    protected void initData() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<NewsBean>() {
            @Override
            public RefreshAdapter<NewsBean> getAdapter() {
                if (adapter == null) {
                    adapter = new LeadNewsAdapter(getActivity());
                    adapter.setmOnItemClickListener(new OnItemClickListener<NewsBean>() {
                        @Override
                        public void onItemClick(NewsBean bean, int position) {
                            // The detail page address is HtmlConfig.NEWS_DETAIL with the item id
                            // appended.
                            HtmlActivity.forward(getActivity(), HtmlConfig.NEWS_DETAIL + bean.getId());
                        }
                    });
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getYMList(leagueid, p, callback);
            }

            @Override
            public List<NewsBean> processData(String[] info) {
               // The reply is read from info[0] as one object holding a banner array and a list
               // array; the banner part is parsed and bound before the rows are returned.
               JSONObject object= JSON.parseObject(info[0]);
               mBannerList=JSON.parseArray(object.getString("banner"),BannerBean.class);
               // Banner setup runs on every reply, while showBanner only hands over new slides
               // when the banner is not already running.
               setBanner();
               news =JSON.parseArray(object.getString("list"),NewsBean.class);
               return news;
            }

            @Override
            public void onRefreshSuccess(List<NewsBean> list, int listCount) {
               showBanner();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<NewsBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // The news list is not loaded here directly: only a non-empty class reply reaches
        // refreshList, which calls mRefreshView.initData, while an empty or missing reply only
        // shows the empty layout.
        MainHttpUtil.getNewsClass(null, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    List<MatchClassBean> bean = JSON.parseArray(Arrays.toString(info), MatchClassBean.class);
                    if (bean != null && bean.size() > 0) {
                        // The "all" tab goes first, so selecting index 0 asks with league -1; for
                        // example, a reply with two leagues gives three tabs, with "all" at index
                        // 0.
                        MatchClassBean mq = new MatchClassBean();
                        mq.setId("-1");
                        mq.setLeagueId("-1");
                        mq.setName("全部");
                        matchClassList.add(mq);
                        matchClassList.addAll(bean);
                        refreshList(matchClassList.get(0), 0);
                    } else {
                        mRefreshView.showEmpty();
                    }
                } else {
                    mRefreshView.showEmpty();
                }
            }
        });
    }


    private void setBanner() {
        // The banner sits in the adapter's banner view, so this needs the adapter that getAdapter
        // created.
        mBanner = adapter.getmBannerView().findViewById(R.id.banner);
        //设置banner样式 显示圆形指示器
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is one of the BannerBean objects that showBanner passes to setImages, so
                // the cast holds; each image is drawn with a corner radius of 15.
                ImgLoader.diaplayRound(getActivity(), ((BannerBean) path).getImageUrl(), imageView, 15);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // canClick is inherited from BaseFragment; a refused click does nothing.
                if (!canClick()) {
                    return;
                }
                // position indexes the current mBannerList, whose slides the banner shows.
                if (mBannerList != null) {
                    HtmlActivity.forward(getActivity(), mBannerList.get(position).getLink());
                }
            }
        });

    }

    private void showBanner() {
        // There is nothing to show without slides, or before setBanner has found the banner view.
        if (mBannerList == null || mBannerList.size() == 0 || mBanner == null) {
            return;
        }
        if (mBannerShowed) {
            return;
        }
        mBannerShowed = true;
        mBanner.setImages(mBannerList);
        // Titles are built in the same order as the images, so each slide shows its own
        // slide_name.
        List<String> titleList = new ArrayList<>();
        for (BannerBean bean : mBannerList) {
            titleList.add(bean.getSlide_name());
        }
        mBanner.setBannerTitles(titleList);
        mBanner.start();
    }


    private void refreshList(MatchClassBean bean, int position) {
        // A tab click that arrives before initView has built the adapter, or with a null bean, is
        // ignored.
        if (matchClassListAdapter == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Highlights the chosen tab and redraws the strip before the list reloads.
        matchClassListAdapter.setSelectItem(position);
        matchClassListAdapter.notifyDataSetChanged();
        leagueid = bean.getLeagueId();
        // The banner restarts with the new league's slides.
        mBannerShowed = false;
        L.e("---------bean:"+bean.getLeagueId());
        // Reloads through the refresh view; loadData then sends the new leagueid.
        mRefreshView.initData();

    }

    @Override
    protected void initView() {
        matchClassList = new ArrayList<>();
        mRefreshView = mRootView.findViewById(R.id.refreshView);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(getActivity(), R.color.black_1a1a1a));
        recycler_match_class = mRootView.findViewById(R.id.recycler_match_class);
        recycler_match_class.setHasFixedSize(true);
        recycler_match_class.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        matchClassListAdapter = new SportMatchClassListAdapter(getActivity(), matchClassList);
        // The fragment handles tab clicks itself: onItemClick forwards them to refreshList.
        matchClassListAdapter.setOnItemClickListener(this);
        recycler_match_class.setAdapter(matchClassListAdapter);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            // Clearing the flag lets onResume start the banner again; if mBanner was never found,
            // the flag stays as it is.
            mBanner.stopAutoPlay();
            mBannerShowed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner that onPause stopped; showBanner returns early if no slides have
        // arrived yet.
        showBanner();
    }

    @Override
    public void onItemClick(MatchClassBean bean, int position) {
        refreshList(bean, position);
    }
}
