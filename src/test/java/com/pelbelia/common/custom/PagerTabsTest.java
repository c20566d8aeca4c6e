package com.pelbelia.common.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelbelia.common.adapter.ViewPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Tabs as the home and video screens build them: titles, gradient indicator, a pager without swiping. */
@RunWith(RobolectricTestRunner.class)
public class PagerTabsTest {

    @Test
    public void titlesFollowThePagerAndTitleClicksMoveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] titles = {"推荐", "足球", "篮球"};
        List<FrameLayout> pages = new ArrayList<>();
        for (String ignored : titles) {
            pages.add(new FrameLayout(activity));
        }
        final MyViewPager viewPager = new MyViewPager(activity, null);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCanScroll(false);
        MagicIndicator indicator = new MagicIndicator(activity, null);
        final List<SimplePagerTitleView> titleViews = new ArrayList<>();
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new ScaleTransitionPagerTitleView(context);
                title.setNormalColor(Color.BLACK);
                title.setSelectedColor(Color.WHITE);
                title.setText(titles[index]);
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                titleViews.add(title);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinearGradientPagerIndicator gradient = new LinearGradientPagerIndicator(context);
                gradient.setGradientColor(Color.BLUE, Color.RED);
                return gradient;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        assertEquals(Color.WHITE, titleViews.get(0).getCurrentTextColor());
        assertEquals(Color.BLACK, titleViews.get(2).getCurrentTextColor());

        titleViews.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals(Color.WHITE, titleViews.get(2).getCurrentTextColor());
        assertEquals(Color.BLACK, titleViews.get(0).getCurrentTextColor());
        assertEquals(1f, titleViews.get(2).getScaleX(), 0f);
        assertFalse(titleViews.get(0).getScaleX() == 1f);

        long now = SystemClock.uptimeMillis();
        assertFalse(viewPager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
