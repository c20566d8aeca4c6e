/*
 * Builds a tabbed pager whose tab list depends on the live classes in the app config, so nothing
 * is laid out until the config callback fires. Every tab gets an empty frame up front. Its page
 * holder is created, attached and tied to the activity's lifecycle only when the tab is first
 * selected, and selecting a tab pauses every other built page. Titles, frames and holders share
 * one index, and createPage maps an index to its page type from the number of live classes.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.base.BaseActivity;
import com.pelbelia.main.event.JumpMainEvent;
import com.pelbelia.main.presenter.CheckLivePresenter;
import com.pelbelia.main.views.AbsMainViewHolder;
import com.pelbelia.main.views.AuthorFollowListViewHolder;
import com.pelbelia.main.views.AuthorLiveListViewHolder;
import com.pelbelia.main.views.MainHome2ViewHolder;
import com.pelbelia.main.views.MainHomeLiveViewHolder;
import com.pelbelia.main.views.MainHomeRecommandViewHolder;
import com.pelbelia.main.views.MainSportScheduleViewHolder;
import com.pelbelia.main.views.MainVideo2ViewHolder;
import com.pelbelia.main.views.MainVideoViewHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The old main screen: one tab per page of the old generation, built when first shown. Tab 0 is
 * the home page, 1 the schedule, 2 the recommended rooms (the indexes JumpMainEvent names), then
 * the rooms of each live class, followed anchors, all anchors, the video feed and community.
 */
public class MainActivity extends BaseActivity implements MainHomeRecommandViewHolder.IBannerChangeListener {
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * Tab titles in page order; their count fixes the length of mViewList and mViewHolders.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final List<FrameLayout> mViewList = new ArrayList<>();
    /**
     * Starts out empty, so the tab list still builds when the config has no live classes.
     */
    private List<LiveClassBean> mLiveClasses = new ArrayList<>();
    /**
     * One slot per tab, null until that tab is first shown.
     */
    private AbsCommonViewHolder[] mViewHolders;
    /**
     * Created on the first watchLive call and cancelled in onDestroy.
     */
    private CheckLivePresenter mCheckLivePresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mIndicator = findViewById(R.id.tab_indicator);
        mViewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        // The pager is built only inside this callback, because the number of tabs is not known
        // before the config arrives.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                // A null config or class list keeps the empty default, which gives the seven fixed
                // tabs.
                if (bean != null && bean.getLiveClass() != null) {
                    mLiveClasses = bean.getLiveClass();
                }
                initViewPager();
            }
        });
    }

    private void initViewPager() {
        mTitles.add(getString(R.string.main_home));
        mTitles.add(getString(R.string.main_schedule));
        mTitles.add(getString(R.string.main_recommend));
        // The class tabs sit between recommended (2) and followed; with two classes they are tabs
        // 3 and 4, and followed becomes 5.
        for (LiveClassBean liveClass : mLiveClasses) {
            mTitles.add(liveClass.getName());
        }
        mTitles.add(getString(R.string.concerned));
        mTitles.add(getString(R.string.main_anchor));
        mTitles.add(getString(R.string.hot_video));
        mTitles.add(getString(R.string.community));
        for (int i = 0; i < mTitles.size(); i++) {
            FrameLayout frame = new FrameLayout(this);
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frame);
        }
        mViewHolders = new AbsCommonViewHolder[mTitles.size()];
        // A limit of one less than the tab count keeps every page alive, so the pager never tears
        // down a page that was built.
        mViewPager.setOffscreenPageLimit(mTitles.size() - 1);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        // Every selection, whether by swipe, title tap or event, builds the page if needed and
        // loads it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPageData(position);
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(ContextCompat.getColor(context, R.color.gray_999999));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.global));
                title.setText(mTitles.get(index));
                // A title tap only moves the pager; the page change listener then loads the page.
                title.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; only the title colours mark the
                // selection.
                return null;
            }
        });
        mIndicator.setNavigator(navigator);
        // Binding keeps the title strip scrolling and colouring in step with the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // onPageSelected does not fire for the page shown first, so tab 0 is loaded here by hand.
        loadPageData(0);
    }

    private AbsCommonViewHolder createPage(int position, FrameLayout parent) {
        // Example with two live classes: tabs 3 and 4 are the class pages, 5 followed anchors, 6
        // all anchors, 7 the video feed, and 8 falls through to community.
        int classes = mLiveClasses.size();
        if (position == 0) {
            return new MainHome2ViewHolder(this, parent);
        } else if (position == 1) {
            return new MainSportScheduleViewHolder(this, parent);
        } else if (position == 2) {
            return new MainHomeRecommandViewHolder(this, parent, mTitles.get(2), this);
        } else if (position < 3 + classes) {
            // position - 3 maps tab 3 to the first live class.
            return new MainHomeLiveViewHolder(this, parent, mLiveClasses.get(position - 3));
        } else if (position == 3 + classes) {
            return new AuthorFollowListViewHolder(this, parent);
        } else if (position == 4 + classes) {
            return new AuthorLiveListViewHolder(this, parent, 0);
        } else if (position == 5 + classes) {
            return new MainVideoViewHolder(this, parent);
        }
        // The fall-through is the last tab, community, at index 6 + classes.
        return new MainVideo2ViewHolder(this, parent);
    }

    /** Builds the tab's page on its first visit; only the page showing is resumed, then it loads. */
    private void loadPageData(int position) {
        AbsCommonViewHolder vh = mViewHolders[position];
        if (vh == null) {
            vh = createPage(position, mViewList.get(position));
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        // Every built page is told whether it is the one shown; unbuilt slots are null and skip
        // both steps.
        for (AbsCommonViewHolder page : mViewHolders) {
            if (page instanceof AbsMainViewHolder) {
                ((AbsMainViewHolder) page).setShowed(page == vh);
            }
            // Every page other than the one shown is paused, on repeat visits too, so only one
            // page runs at a time.
            if (page != null && page != vh) {
                page.onPause();
            }
        }
        vh.onResume();
        // Runs on every selection, not only the first, so each visit reloads the page.
        vh.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMainEvent(JumpMainEvent e) {
        // Setting the item fires onPageSelected, which builds and loads the page; the index
        // follows the tab order above.
        mViewPager.setCurrentItem(e.getIndex());
    }

    /** The recommended page's banner colours the tab bar. */
    @Override
    public void bannerChangeListener(int position, String startColor, String midColor, String endColor) {
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        mIndicator.setBackgroundColor(Color.parseColor(startColor));
    }

    /**
     * Called by the pages; one presenter, made on first use, serves every room opened from this
     * screen.
     */
    public void watchLive(LiveBean bean, String key, int position) {
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(this);
        }
        mCheckLivePresenter.watchLive(bean);
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending work before the activity goes away.
        if (mCheckLivePresenter != null) {
            mCheckLivePresenter.cancel();
        }
        super.onDestroy();
    }
}
