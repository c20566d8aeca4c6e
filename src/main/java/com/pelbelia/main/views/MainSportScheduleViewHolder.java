/*
 * Top schedule screen: a tab strip bound to a ViewPager whose pages are built lazily. init reads
 * the app config asynchronously and, from the live classes flagged for match display, builds two
 * fixed pages followed by one page per class. Selecting a page, by swiping or by tapping its
 * title, runs loadPageData. On the first visit that method creates the page's holder, attaches it
 * to its FrameLayout and ties it to the activity lifecycle, and on every visit it asks the holder
 * to load. mViewList, mViewHolders and mLiveClasses share one index scheme, with the class pages
 * offset by two.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.common.custom.ScaleTransitionPagerTitleView;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MainSportScheduleViewHolder extends AbsMainViewHolder implements View.OnClickListener {
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private List<FrameLayout> mViewList;
    /**
     * One slot per page, filled on the page's first selection and reused afterwards.
     */
    private AbsCommonViewHolder[] mViewHolders;
    /**
     * A class page's index minus two indexes into this list.
     */
    private List<LiveClassBean> mLiveClasses;

    public MainSportScheduleViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    private void loadPageData(int position) {
        // Before initViewpager runs there are no pages, so selection requests are dropped.
        if (mViewHolders == null) {
            return;
        }
        // position comes from the pager, which has exactly scheduleNum pages, so it stays within
        // the array.
        AbsCommonViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout parentView = mViewList.get(position);
            if (parentView == null) {
                return;
            }
            // 0 is subscriptions, 1 is hot, and every position from 2 up is the match class of its
            // tab.
            if (position == 0) {
                UmengSDKUtils.onEvent("umeng_063");
                vh = new MainSportScheduleSubscriptionViewHolder(mContext, parentView);
            } else if (position == 1) {
                UmengSDKUtils.onEvent("umeng_062");
                vh = new MainSportScheduleHotViewHolder(mContext, parentView);
            } else if (position == 2) {
                UmengSDKUtils.onEvent("umeng_064");
                // With three classes, page 4 reads mLiveClasses.get(2). Positions 2 and above
                // build the same holder type and differ only in the event logged.
                vh = new MainSportScheduleListViewHolder(mContext, parentView, mLiveClasses.get(position - 2).getId());
            } else {
                UmengSDKUtils.onEvent("umeng_065");
                vh = new MainSportScheduleListViewHolder(mContext, parentView, mLiveClasses.get(position - 2).getId());
            }
            // Stored here, so a later visit skips creation and only reloads.
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            // Runs on every selection, not only the first, so each holder's loadData decides what
            // a repeat visit does.
            vh.loadData();
        }
    }

    @Override
    public void init() {
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.img_data).setOnClickListener(this);
        // With a notch, the top bar sits below the bottom edge of the notch rect; otherwise it
        // gets a fixed top margin of 24dp.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.rl_top), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.rl_top), 24);
        }
        // The pager is built only inside this callback. A null config leaves it without pages; a
        // null live class list gives just the two fixed pages.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean configBean) {
                if (configBean != null) {
                    List<LiveClassBean> liveClassBeans;
                    if ((liveClassBeans = configBean.getLiveClass()) != null) {
                        List<LiveClassBean> matchLiveClasses = new ArrayList<>();
                        for (int i = 0; i < liveClassBeans.size(); i++) {
                            LiveClassBean liveClassBean = liveClassBeans.get(i);
                            // Only classes with match_show equal to 1 get a page, kept in config
                            // order.
                            if (liveClassBean.getMatch_show() == 1) {
                                matchLiveClasses.add(liveClassBean);
                            }
                        }
                        initViewpager(matchLiveClasses);
                    } else {
                        initViewpager(new ArrayList<LiveClassBean>());
                    }
                }
            }
        });
    }


    /**
     * 初始化viewpager
     */

    private void initViewpager(List<LiveClassBean> mLiveClasses) {
        this.mLiveClasses = mLiveClasses;
        //赛程数量
        int scheduleNum = 2 + mLiveClasses.size();
        String[] mTitles;
        mViewList = new ArrayList<>();
        mTitles = new String[scheduleNum];
        mTitles[0] = WordUtil.getString(R.string.concerned);
        mTitles[1] = WordUtil.getString(R.string.hot);
        for (int i = 0; i < scheduleNum; i++) {
            FrameLayout v = new FrameLayout(mContext);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(v);
            // Every index gets a FrameLayout, but only indexes below scheduleNum - 2 supply a
            // class title, written two slots further on; with five pages, classes 0 to 2 fill
            // titles 2 to 4.
            if (i < scheduleNum - 2) {
                mTitles[i + 2] = mLiveClasses.get(i).getName();

            }
        }
        mViewHolders = new AbsCommonViewHolder[scheduleNum];
        // Keeps every page alive once it is built, so holders added to their FrameLayouts are not
        // torn down when swiped away.
        viewPager.setOffscreenPageLimit(scheduleNum - 1);
        viewPager.setAdapter(new ViewPagerAdapter(mViewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                UmengSDKUtils.onEvent("umeng_050");
                // Logs the tab switch, then builds or reloads the selected page.
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.black_2F3030));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            // Changing the item fires onPageSelected, so a title tap loads the
                            // page the same way a swipe does.
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(24));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and selections to the indicator, so the underline and
        // title scaling follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
        // The pager starts at 0, so moving to 1 after the listener is attached fires
        // onPageSelected and loads the hot page. Page 0 is built only when it is chosen.
        viewPager.setCurrentItem(1);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_sport_schedule;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when canClick() returns false.
        if (!canClick()) {
            return;
        }
        switch (v.getId()) {
            // The only handled view; it opens the schedule web page in WebViewActivity.
            case R.id.img_data:
                UmengSDKUtils.onEvent("umeng_066");
                L.e("----HtmlConfig.MATCH_SCHEDULE:" + HtmlConfig.MATCH_SCHEDULE);
                WebViewActivity.forward(mContext, HtmlConfig.MATCH_SCHEDULE);
        }

    }
}
