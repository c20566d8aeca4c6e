/*
 * Hosts the home tab strip and its ViewPager. The pages come from the app config, delivered
 * through an asynchronous getConfig callback: a first "recommend" tab holding HomeFragment with
 * league id "0", then one HomeMoreLiveFragment for each live class whose match_show is 1. Pager
 * and indicator are built only inside that callback, so a null config or an empty class list
 * leaves the pager without pages. The MagicIndicator navigator draws scaling titles and a gradient
 * indicator, is bound to the pager for swipes, and selects the page on title taps.
 */
package com.pelbelia.main.anewthing.ui.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.common.custom.LinearGradientPagerIndicator;
import com.pelbelia.common.custom.ScaleTransitionPagerTitleView;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.SearchActivity;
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

public class HomeFragmentView extends BaseFragment2 {
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private ImageView search_button;
    /**
     * Filled only by initViewPage, in the same order as the titles array, so index i of each
     * refers to the same tab.
     */
    private ArrayList<Fragment> mList = new ArrayList<>();

    public static HomeFragmentView newInstance() {
        return new HomeFragmentView();
    }

    @Override
    protected void initView() {
        isVisibleToUser = true;
        indicator = mRootView.findViewById(R.id.indicator);
        viewPager = mRootView.findViewById(R.id.viewPager);
        search_button = mRootView.findViewById(R.id.search_button);
        // 刘海屏机型处理
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(mRootView.findViewById(R.id.rl_top),NotchScreenManagerUtil.getInstance().getmRect().bottom);
        }else {
            ViewsUtils.setTopDPMargin(mRootView.findViewById(R.id.rl_top),24);
        }
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (bean != null) {
                    List<LiveClassBean> liveClassBeans = bean.getLiveClass();
                    // A null or empty class list returns before any tab is built. If classes exist
                    // but none has match_show 1, initViewPage still builds the recommend tab
                    // alone; for example, 3 classes with 2 shown give 3 tabs.
                    if (liveClassBeans == null || liveClassBeans.size() <= 0) {
                        return;
                    }
                    List<LiveClassBean> liveClasses = new ArrayList<>();
                    for (int i = 0; i < liveClassBeans.size(); i++) {
                        LiveClassBean classBean = liveClassBeans.get(i);
                        if (classBean.getMatch_show() == 1) {//赛事是否显示  1显示
                            liveClasses.add(classBean);
                        }
                    }
                    initViewPage(liveClasses);
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.view_home_fragment_view;
    }

    @Override
    protected void initData() {
        // The search button opens SearchActivity.
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.forward(context);
            }
        });
    }

    private void initViewPage(List<LiveClassBean> list) {
        // One extra slot holds the recommend tab at index 0. The loop runs titles.length times,
        // but its body runs only while i < length-1, so list item i fills titles[i+1]. For
        // example, with 2 classes: i=0 fills titles[1], i=1 fills titles[2], and i=2 is skipped.
        final String[] titles = new String[list.size() + 1];
        titles[0] = WordUtil.getString(R.string.recommend);
        mList.add(HomeFragment.newInstance(String.valueOf(0)));
        for (int i = 0; i < titles.length; i++) {
            if (i < titles.length - 1) {
                titles[i + 1] = list.get(i).getName();
                mList.add(HomeMoreLiveFragment.newInstance(list.get(i).getId()));
            }
        }
        // The limit equals the page count, so every tab's fragment stays alive off screen instead
        // of being recreated on swipe.
        viewPager.setOffscreenPageLimit(mList.size());
        viewPager.setAdapter(new MyViewPageAdapter(getChildFragmentManager(),mList,null));

        //设置监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // The navigator reads titles, built above, for both the tab count and the labels, so it
        // matches mList.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_2F3030));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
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
                // Rounded gradient underline with 3dp vertical padding and 5dp radius, running
                // between the two configured colours.
                LinearGradientPagerIndicator indicator = new LinearGradientPagerIndicator(context);
                indicator.setVerticalPadding(UIUtil.dip2px(context,3));
                indicator.setRoundRadius(UIUtil.dip2px(context,5));
                indicator.setGradientColor(ContextCompat.getColor(context,R.color.blue_629fe8),ContextCompat.getColor(context,R.color.global));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip in step with pager swipes.
        ViewPagerHelper.bind(indicator, viewPager);
        // 设置ViewPage默认展示页
        viewPager.setCurrentItem(0);
    }
}
