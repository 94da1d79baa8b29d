/*
 * Serves a ViewPager its pages straight from the list given at construction: page n is the list's
 * n-th fragment and the page count is the list's size, so the list must be non-null and hold at
 * least every index the pager asks for.
 */
package com.prilalix.camera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the 4G screen, in list order.
 */
public class FourGFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FourGFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept, not copied, so later changes to it show in the pager once the pager is
        // told its data changed.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
