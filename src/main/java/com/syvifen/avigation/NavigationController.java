/*
 * Controls the tabs made by PageNavigationView's builder. The constructor sends every tab tap to
 * setSelect, reports long presses to the listeners and selects tab 0. Taps and ViewPager page
 * changes all pass through setSelect, which keeps the current index in selected and tells the
 * listeners about repeats and changes. That first selection happens before any listener can be
 * added and is never reported.
 */
package com.syvifen.avigation;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvifen.avigation.dragbubble.DragListener;
import com.syvifen.avigation.item.NormalItemView;
import com.syvifen.avigation.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the tabs of a PageNavigationView: a tap selects a tab (or repeats it), a long press is
 * reported, and with a ViewPager set the page and the tab follow each other.
 */
public class NavigationController implements BottomLayoutController {
    private PageNavigationView navigationView;
    private List<NormalItemView> items;
    private List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * -1 means no tab is selected yet; the constructor sets it to 0 when there are tabs.
     */
    private int selected = -1;

    NavigationController(PageNavigationView navigationView, List<NormalItemView> items) {
        this.navigationView = navigationView;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                }
            });
            items.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    for (OnTabItemSelectedListener listener : listeners) {
                        listener.onLongClick(index);
                    }
                    return true;
                }
            });
        }
        if (!items.isEmpty()) {
            setSelect(0);
        }
    }

    public void setSelect(int index) {
        // Choosing the tab already selected, by a tap or by a call, reports a repeat and changes
        // nothing else.
        if (index == selected) {
            for (OnTabItemSelectedListener listener : listeners) {
                listener.onRepeat(index);
            }
            return;
        }
        int old = selected;
        // selected is updated before the pager moves, so the page change this causes reaches
        // onPageSelected already equal to selected.
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        // The pager is moved only when it is on a different page, and without the scroll
        // animation.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        // old is below 0 only on the first selection, which is therefore not reported.
        if (old >= 0) {
            for (OnTabItemSelectedListener listener : listeners) {
                listener.onSelected(index, old);
            }
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void setDragListener(int index, DragListener dragListener) {
        // index must be a valid tab position, or List.get throws.
        items.get(index).setDragListener(dragListener);
    }

    public void setMessageNumber(int index, int number) {
        items.get(index).setMessageNumber(number);
    }

    public void setHasMessage(int index, boolean hasMessage) {
        items.get(index).setHasMessage(hasMessage);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages that setSelect itself moved to are ignored here, so they are not reported
                // again as repeats.
                if (position != selected) {
                    setSelect(position);
                }
            }
        });
        // At setup, the pager is moved to the tab that is already selected.
        if (selected >= 0) {
            viewPager.setCurrentItem(selected, false);
        }
    }

    @Override
    public void hideBottomLayout() {
        navigationView.setVisibility(View.GONE);
    }

    @Override
    public void showBottomLayout() {
        navigationView.setVisibility(View.VISIBLE);
    }
}
