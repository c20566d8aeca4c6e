/*
 * Builds the lead tab's pager and its title strip together. initView fills a page list and a title
 * list in the same order, gives the pages to MyViewPageAdapter and the titles to a
 * CommonNavigator, and binds the indicator to the pager so swipes and title taps stay in step. All
 * setup happens in initView, and initData does nothing.
 */
package com.pelbelia.main.anewthing.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelbelia.common.custom.LinearGradientPagerIndicator;
import com.pelbelia.common.custom.ScaleTransitionPagerTitleView;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.adapter.MyViewPageAdapter;
import com.pelbelia.main.anewthing.base.BaseFragment;
import com.pelbelia.main.anewthing.ui.leadnew.LeadCommunityFragment;
import com.pelbelia.main.anewthing.ui.leadnew.LeadNewsFragment;
import com.pelbelia.main.anewthing.ui.leadnew.LeadVideoFragment;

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

/**
 * The lead tab: news, news videos and, unless the app is under store review (ShowRedOrder "0"),
 * the community with its users' match tips.
 */
public class MainLeadFragment extends BaseFragment {
    /**
     * Stored in a plain field rather than in the fragment's arguments, so only instances made
     * through newInstance carry it.
     */
    private String mShowRedOrder;

    public static MainLeadFragment newInstance(String showRedOrder) {
        MainLeadFragment fragment = new MainLeadFragment();
        fragment.mShowRedOrder = showRedOrder;
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.view_main_lead;
    }

    @Override
    protected void initView() {
        List<Fragment> pages = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        pages.add(LeadNewsFragment.newInstance());
        titles.add(getString(R.string.lead_news));
        pages.add(LeadVideoFragment.newInstance());
        titles.add(getString(R.string.lead_video));
        // Only the exact string "1" adds the community page. null, "0" or any other value leaves
        // two pages, news and video.
        if ("1".equals(mShowRedOrder)) {
            pages.add(LeadCommunityFragment.newInstance());
            titles.add(getString(R.string.lead_community));
        }
        final ViewPager viewPager = mRootView.findViewById(R.id.viewPager);
        // The limit counts pages kept on each side of the current one. A value equal to the page
        // count (2 or 3) keeps every page alive once it is built.
        viewPager.setOffscreenPageLimit(pages.size());
        // The child fragment manager makes the pages belong to this fragment, so they go away with
        // it.
        viewPager.setAdapter(new MyViewPageAdapter(getChildFragmentManager(), pages, null));
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles and pages are filled in step, so this count equals the pager's page count
                // and title i names page i.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.black_2F3030));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                titleView.setText(titles.get(index));
                // A plain float here is read as sp, so the titles are 18 sp.
                titleView.setTextSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured when the title view is made, and it matches the page
                        // index because both lists share one order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinearGradientPagerIndicator indicator = new LinearGradientPagerIndicator(context);
                // The corner radius is 5 dp converted to pixels, for example 10 px at a density of
                // 2.
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setGradientColor(ContextCompat.getColor(context, R.color.blue_629fe8), ContextCompat.getColor(context, R.color.global));
                return indicator;
            }
        });
        MagicIndicator indicator = mRootView.findViewById(R.id.indicator);
        indicator.setNavigator(navigator);
        // ViewPagerHelper.bind forwards the pager's scroll and page-change events to the
        // indicator, so a swipe moves the title highlight.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    protected void initData() {
    }
}
