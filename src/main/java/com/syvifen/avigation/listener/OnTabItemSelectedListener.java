/*
 * Declares three tab callbacks that take int positions; implementers keep any state themselves.
 */
package com.syvifen.avigation.listener;

/**
 * Told when a bottom tab is selected, tapped again while selected, or long pressed.
 */
public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);

    void onLongClick(int index);
}
