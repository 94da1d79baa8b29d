/*
 * Lays out tabs in a horizontal row. The inner builder collects NormalItemViews, and build() puts
 * them into this view and wraps them in a NavigationController.
 */
package com.syvifen.avigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvifen.avigation.item.NormalItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar. custom() starts a builder; its tabs share the width equally, and build()
 * returns the NavigationController that drives them.
 */
public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    /**
     * An inner class, so build() can add and remove views on the bar that created it.
     */
    public class CustomBuilder {
        private List<NormalItemView> items = new ArrayList<>();

        CustomBuilder() {
        }

        public CustomBuilder addItem(NormalItemView item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            // Existing children are removed first, so a second build replaces the tabs instead of
            // adding to them.
            removeAllViews();
            for (NormalItemView item : items) {
                // Zero width with weight 1 gives every tab an equal share. For example, with four
                // tabs, each gets a quarter.
                addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // The builder's own list is handed over and is not copied.
            return new NavigationController(PageNavigationView.this, items);
        }
    }
}
