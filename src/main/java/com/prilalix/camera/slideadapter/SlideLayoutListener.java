/*
 * Callback with three no-argument notifications: left item opened, right item opened, item closed.
 */
package com.prilalix.camera.slideadapter;

public interface SlideLayoutListener {

    void onLeftItemOpened();

    void onRightItemOpened();

    void onItemColosed();
}
