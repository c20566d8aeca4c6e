/*
 * Builds a pager of news lists, one tab per live class in the app config, once the config callback
 * delivers the classes; with a null config or class list nothing is built. Each tab starts as an
 * empty frame. Its list holder, created with the class id, is attached and tied to the activity's
 * lifecycle on the tab's first selection. Frames, holders and titles share the index of the class
 * list, and every selection reloads that tab's list.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.views.NewsListViewHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list, one page per live class, each built when first shown.
 */
public class NewsActivity extends AbsActivity {
    private ViewPager mViewPager;
    /**
     * One frame per class, in class order; the page holder attaches its view into the frame at the
     * same index.
     */
    private final List<FrameLayout> mViewList = new ArrayList<>();
    /**
     * Null at an index until that tab is first selected; the array is sized once in initViewPager.
     */
    private NewsListViewHolder[] mViewHolders;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, NewsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.main_news));
        mViewPager = findViewById(R.id.viewPager);
        // The pager can only be built in this callback, because the tab count is the number of
        // classes.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (bean != null && bean.getLiveClass() != null) {
                    initViewPager(bean.getLiveClass());
                }
            }
        });
    }

    private void initViewPager(final List<LiveClassBean> classes) {
        for (int i = 0; i < classes.size(); i++) {
            mViewList.add(new FrameLayout(this));
        }
        mViewHolders = new NewsListViewHolder[classes.size()];
        // A limit equal to the class count exceeds the largest distance between two pages, so
        // every page stays in memory.
        mViewPager.setOffscreenPageLimit(classes.size());
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        // Swipes and title taps both end up here, so either one builds and loads the page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPageData(classes, position);
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return classes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(ContextCompat.getColor(context, R.color.gray_999999));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.global));
                // The title text is the class name at the same index as the page.
                title.setText(classes.get(index).getName());
                title.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator bar is drawn; the title colours mark the selection.
                return null;
            }
        });
        MagicIndicator indicator = findViewById(R.id.indicator);
        indicator.setNavigator(navigator);
        // Binding keeps the title strip scrolling in step with the pager.
        ViewPagerHelper.bind(indicator, mViewPager);
        // The first page is loaded by hand, because selecting it does not fire onPageSelected;
        // with no classes there is no page 0 to load.
        if (!classes.isEmpty()) {
            loadPageData(classes, 0);
        }
    }

    private void loadPageData(List<LiveClassBean> classes, int position) {
        if (mViewHolders[position] == null) {
            // The holder gets the class id, so each page fetches only the news of its own class.
            mViewHolders[position] = new NewsListViewHolder(this, mViewList.get(position), classes.get(position).getId());
            mViewHolders[position].addToParent();
            mViewHolders[position].subscribeActivityLifeCycle();
        }
        // Runs on every selection, so each visit reloads the list.
        mViewHolders[position].loadData();
    }
}
