/*
 * Lets a bottom layout follow a ViewPager and be hidden or shown.
 */
package com.syvifen.avigation;

import android.support.v4.view.ViewPager;

interface BottomLayoutController {
    void setupWithViewPager(ViewPager viewPager);

    void hideBottomLayout();

    void showBottomLayout();
}
