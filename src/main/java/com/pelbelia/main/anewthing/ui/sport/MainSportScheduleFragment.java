/*
 * Builds the sport schedule screen: a view pager of match pages under a scrollable tab bar, plus a
 * button that opens the schedule web page. initView finds the views. initData then pads the top
 * bar below any notch and asks the shared app config for the live classes. Its callback keeps the
 * classes with match_show equal to 1 and passes them to initViewpager. That method builds two
 * fixed pages, then one list page per kept class, links the tab bar and the pager, and starts on
 * the second page. Page changes and button taps report analytics events.
 */
package com.pelbelia.main.anewthing.ui.sport;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.common.custom.LinearGradientPagerIndicator;
import com.pelbelia.common.custom.ScaleTransitionPagerTitleView;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.adapter.MyViewPageAdapter;
import com.pelbelia.main.anewthing.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MainSportScheduleFragment extends BaseFragment2 implements View.OnClickListener {
    private ViewPager viewPager;
    private MagicIndicator indicator;
    /**
     * Pages in tab order; initViewpager appends to this list and builds the pager adapter from it.
     */
    private ArrayList<Fragment> mList = new ArrayList<>();

    public static MainSportScheduleFragment newInstance() {
        return new MainSportScheduleFragment();
    }

    @Override
    protected void initView() {
        indicator = (MagicIndicator) mRootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        mRootView.findViewById(R.id.img_data).setOnClickListener(this);
        // Marks the fragment visible as soon as its views have been found.
        isVisibleToUser = true;
    }

    /**
     * Logs one analytics event per selected page. Positions 0, 1 and 2 each have their own event,
     * and every later position (the per-class pages) shares a single event.
     */
    private void loadPageData(int position) {
        if (position == 0) {
            UmengSDKUtils.onEvent("umeng_063");
        } else if (position == 1) {
            UmengSDKUtils.onEvent("umeng_062");
        } else if (position == 2) {
            UmengSDKUtils.onEvent("umeng_064");
        } else {
            UmengSDKUtils.onEvent("umeng_065");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.view_main_sport_schedule2;
    }

    @Override
    protected void initData() {
        // With a notch, the top bar is pushed down by the bottom edge of the notch rectangle in
        // pixels; without one it gets a fixed 24 dp margin.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch())
            ViewsUtils.setTopMargin(mRootView.findViewById(R.id.rl_top), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        else {
            ViewsUtils.setTopDPMargin(mRootView.findViewById(R.id.rl_top), 24);
        }
        // The config arrives through a callback, so the pager and tabs are built only when it is
        // delivered.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (null != bean) {
                    List<LiveClassBean> list = bean.getLiveClass();
                    // With a null config initViewpager is never called, so the pager keeps no
                    // adapter and the tab bar stays empty. No live classes give the two fixed tabs.
                    if (null != list) {
                        List<LiveClassBean> liveClassBeanList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            LiveClassBean classBean = list.get(i);
                            // Only classes flagged with match_show equal to 1 get a tab; for
                            // example, 4 classes of which 2 are flagged give 2 + 2 = 4 pages.
                            if (classBean.getMatch_show() == 1) {
                                liveClassBeanList.add(classBean);
                            }
                        }
                        initViewpager(liveClassBeanList);
                    } else {
                        initViewpager(new ArrayList<LiveClassBean>());
                    }
                }
            }
        });
    }

    /**
     * Precondition: list is non-null and initView has already assigned viewPager and indicator.
     */
    private void initViewpager(List<LiveClassBean> list) {
        // The two fixed pages come first, so class i lands at title and page index i + 2; with 3
        // classes, pageCount is 5 and the class pages sit at 2, 3 and 4.
        int pageCount = list.size() + 2;
        String[] titles = new String[pageCount];
        titles[0] = WordUtil.getString(R.string.concerned);
        titles[1] = WordUtil.getString(R.string.hot);
        mList.add(MainSportScheduleSubFragment.newInstance());
        mList.add(MainSportScheduleHotFragment.newInstance());
        // The guard i < pageCount - 2 limits the work to the class entries, so only list.size()
        // iterations add anything.
        for (int i = 0; i < pageCount; i++) {
            if (i < pageCount - 2) {
                titles[i + 2] = list.get(i).getName();
                mList.add(MainSportScheduleListFragment.newInstance(list.get(i).getId()));
            }
        }
        // A limit equal to the page count keeps every page's fragment alive while off screen, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(mList.size());
        viewPager.setAdapter(new MyViewPageAdapter(getChildFragmentManager(), mList, null));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection logs a general page-change event before the position-specific one
                // from loadPageData.
                UmengSDKUtils.onEvent("umeng_050");
                loadPageData(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab bar reads the final titles array through this adapter, one title view per page,
        // in the same order as mList.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are black when idle and white when selected, at text size 18 and bolded
                // through the paint's fake-bold flag.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_2F3030));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                // Tapping a title moves the pager to that index; the pager then drives the
                // indicator through the binding below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index);

                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline indicator with 3 dp vertical padding, a 5 dp corner radius and a
                // two-colour gradient.
                LinearGradientPagerIndicator indicator = new LinearGradientPagerIndicator(context);
                indicator.setVerticalPadding(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setGradientColor(ContextCompat.getColor(context, R.color.blue_629fe8), ContextCompat.getColor(context, R.color.global));

                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // The binding forwards pager scrolls and selections to the indicator, so the highlight
        // follows swipes as well as tab taps.
        ViewPagerHelper.bind(indicator, viewPager);
        // Opens on index 1, the hot page, rather than on the first tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        // canClick() from the base class can refuse the tap; in that case nothing is logged or
        // opened.
        if (!canClick()) {
            return;
        }
        if (v.getId() == R.id.img_data) {
            // Logs the button's event, then opens the schedule page in the in-app web view.
            UmengSDKUtils.onEvent("umeng_066");
            L.e("----HtmlConfig.MATCH_SCHEDULE:" + HtmlConfig.MATCH_SCHEDULE);
            WebViewActivity.forward(context, HtmlConfig.MATCH_SCHEDULE);
        }
    }
}
