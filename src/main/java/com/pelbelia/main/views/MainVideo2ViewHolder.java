/*
 * Shows a two-tab screen whose pages are built only when first shown: tab 0 holds a
 * CommonHtmlViewHolder loading a fixed web page, and tab 1 holds a VideoListViewHolder. init finds
 * the views and places the indicator below the notch or status area. It then runs initViewpager
 * before loadPageData(0), because loadPageData returns early while mViewHolders is null. The
 * pager's onPageSelected and each title click lead into loadPageData, which creates that page's
 * holder on demand, pauses every other built holder, resumes the chosen one and asks it to load.
 * mViewList and mViewHolders are indexed in parallel by page position.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.custom.MyViewPager;
import com.pelbelia.common.custom.ScaleTransitionPagerTitleView;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.common.views.CommonHtmlViewHolder;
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

/**
 * 主页-视频
 */
public class MainVideo2ViewHolder extends AbsMainViewHolder {

    /**
     * Tab strip bound to viewPager by ViewPagerHelper, so it follows the selected page.
     */
    private MagicIndicator indicator;
    private MyViewPager viewPager;
    /**
     * One slot per tab, null until that tab is first shown; a filled slot is reused on later
     * selections.
     */
    private AbsCommonViewHolder[] mViewHolders;
    /**
     * Empty container per tab that holders attach into, so its order must match mViewHolders and
     * titles.
     */
    private List<FrameLayout> mViewList;

    public MainVideo2ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * position must be below mViewHolders.length, since only the mViewList lookup is
     * bounds-checked. Runs for page 0 from init and on every later selection, so loadData is
     * called on each visit, not only on creation.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        AbsCommonViewHolder viewHolder = mViewHolders[position];
        if (viewHolder == null) {
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                // Page 0 is the web tab and any other index gets a video list; with two titles
                // that is exactly index 1.
                if (position==0) {
                    viewHolder = new CommonHtmlViewHolder(mContext, frameLayout, "http://site.example");
                } else {
                    viewHolder =  new VideoListViewHolder(mContext, frameLayout);
                }
                // Stored before addToParent, so a later selection of the same page reuses this
                // holder instead of building a second one in the same FrameLayout.
                mViewHolders[position] = viewHolder;
                viewHolder.addToParent();
                viewHolder.subscribeActivityLifeCycle();
            }
        }
        if (viewHolder != null) {
            // Only one holder is resumed at a time; for example, selecting page 1 with both pages
            // built pauses holder 0 and resumes holder 1.
            for (AbsCommonViewHolder vh : mViewHolders) {
                if (vh != null) {
                    if (vh != viewHolder) {
                        vh.onPause();
                    } else {
                        vh.onResume();
                    }
                }
            }
            viewHolder.loadData();
        }
    }

    @Override
    public void init() {
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        // With a notch, the indicator's top margin equals the cutout rectangle's bottom edge in
        // pixels; otherwise it is a fixed 24 dp.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()){
            ViewsUtils.setTopMargin(findViewById(R.id.indicator), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        }else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.indicator),24);
        }
        initViewpager();
        loadPageData(0);
    }

    @Override
    public void onPause() {
        // The child holders are paused too, because this parent owns them.
        super.onPause();
        if (mViewHolders != null) {
            for (AbsCommonViewHolder vh : mViewHolders) {
                if (vh != null) {
                    vh.onPause();
                }
            }
        }
    }

    private void initViewpager() {
        // Pages are switched from the title listeners, which call setCurrentItem.
        viewPager.setCanScroll(false);
        final String[] titles = new String[]{WordUtil.getString(R.string.community), WordUtil.getString(R.string.video)};
        mViewList = new ArrayList<>();
        FrameLayout frameLayout;
        for (int i = 0; i < titles.length; i++) {
            frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewHolders = new AbsCommonViewHolder[titles.length];
        // With two titles the limit is 1, so both pages stay attached after they are created and
        // keep their state across switches.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new ViewPagerAdapter(mViewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Also fires for title taps, since those call setCurrentItem; this is the only
                // path that builds page 1.
                loadPageData(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unselected titles use the gray color and the selected one uses the global color;
                // fake bold thickens the drawn text without needing a bold typeface.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext,R.color.gray_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext,R.color.global));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line follows the title's text width, narrowed by 24 dp on each side through
                // the x offset, and has 2 dp rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(24));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext,R.color.global));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_video;
    }
}
