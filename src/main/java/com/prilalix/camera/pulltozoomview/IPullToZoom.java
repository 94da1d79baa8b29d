package com.prilalix.camera.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Contract for a pull-to-zoom container; T is the type returned by getPullRootView, separate from
 * the header and zoom views.
 */
public interface IPullToZoom<T extends View> {

    /**
     * 获取Header View
     *
     * @return Header View
     */
    View getHeaderView();

    /**
     * 获取PullRootView
     *
     * @return PullRootView
     */
    T getPullRootView();

    /**
     * 获取Zoom View
     *
     * @return Zoom View.
     */
    View getZoomView();

    /**
     * 处理属性
     *
     * @param localTypedArray
     *                attrs
     */
    void handleStyledAttributes(TypedArray localTypedArray);

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();
}
