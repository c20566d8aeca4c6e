/*
 * Serves fragments from a list the caller builds, one per position, to a FragmentPagerAdapter.
 */
package com.pelbelia.main.anewthing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tab's ViewPager, one fragment each; the titles come from the page's indicator.
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MyViewPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        // The caller's own list is stored, so getItem and getCount see whatever that list holds at
        // the time they are called.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when no fragment for it is in the
        // FragmentManager yet. Later visits reuse the fragment already attached.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
