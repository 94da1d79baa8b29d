/*
 * A bottom tab layout that adds no behaviour of its own. Its three constructors pass their
 * arguments unchanged to the matching PageNavigationView constructors.
 */
package com.syvifen.avigation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * des 底部导航栏
 */
public class PageBottomTabLayout extends PageNavigationView {

    public PageBottomTabLayout(Context context) {
        super(context);
    }

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
