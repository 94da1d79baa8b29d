/*
 * Supplies a fixed set of fragments to a ViewPager by position. The references are copied into its
 * own list at construction, so later changes to the caller's list do not change the pages.
 */
package com.prilalix.camera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    List<Fragment> lmFragments = new ArrayList<>();

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        lmFragments.clear();
        lmFragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return lmFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the number of fragments copied in, and getItem throws for any position
        // at or beyond it.
        return lmFragments.size();
    }
}
