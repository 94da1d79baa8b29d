/*
 * Feeds a ViewPager with fragments and tab titles held in two parallel lists, both copied at
 * construction. Position i pairs the i-th fragment with the i-th title.
 */
package com.prilalix.camera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 碎片页面适配器
 */

public class MNFragmentViewPagerAdapter extends FragmentPagerAdapter {

    List<String> lmPageTitles = new ArrayList<String>();
    List<Fragment> lmFragments = new ArrayList<Fragment>();

    public MNFragmentViewPagerAdapter(FragmentManager fm, List<String> pageTitles, List<Fragment> fragments) {
        super(fm);
        lmPageTitles.clear();
        lmFragments.clear();
        lmPageTitles.addAll(pageTitles);
        lmFragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return lmFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes only from the fragment list, so the title list needs at least as many
        // entries. Otherwise getPageTitle throws for the extra positions.
        return lmFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lmPageTitles.get(position);
    }
}
