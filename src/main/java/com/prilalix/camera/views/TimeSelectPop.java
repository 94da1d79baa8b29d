/*
 * Full-width popup wrapping a horizontal calendar strip. The constructor inflates the layout, sets
 * the day-selection color to white, and applies the same focus and outside-touch handling as the
 * other popups. setSelectData and setOnDaySelectedListener pass their argument straight to the
 * calendar view, so the calendar's own format and callback rules apply.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prilalix.camera.R;
import com.prilalix.camera.modules.event.horizontalcalender.ZzHorizontalCalenderView;

public class TimeSelectPop extends PopupWindow {
    Context mContext;
    private LayoutInflater mInflater;
    private View mContentView;
    private ZzHorizontalCalenderView viewZ;

    public TimeSelectPop(Context c) {
        super(c);

        this.mContext = c;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*初始化窗口的各控件 */

        mContentView = mInflater.inflate(R.layout.calender_item, null);

        viewZ = (ZzHorizontalCalenderView) mContentView.findViewById(R.id.calender_view);
        // Selected days are drawn with the platform's white color resource.
        viewZ.setDaySelectionColorResId(android.R.color.white);

        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Height follows the calendar content, while the width spans the screen.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);

        setFocusable(true); // window获取焦点
        setOutsideTouchable(true); // 设置window以外区域是否可点击
        setTouchable(true); // 设置widnow区域是否可点击
        setTouchInterceptor(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evenr) {
                // 防止事件穿透：
                // 1. 给popupWindow设置一个背景，通过setBackgroundDrawable方法设置，且设置背景不能为null
                // 2. 在setTouchInterceptor中拦截MotionEvent.ACTION_OUTSIDE事件。
                if (evenr.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;// 不要拦截其他事件，否则菜单内的点击事件无法分发
            }
        });
    }

    /**
     * The string goes to the calendar unchanged. Its expected format is set by
     * ZzHorizontalCalenderView, not here.
     */
    public void setSelectData(String data) {
        viewZ.setViewData(data);
    }

    public void setOnDaySelectedListener(ZzHorizontalCalenderView.OnDaySelectedListener selectedListener) {
        // The listener is held by the calendar view, so day selections come from it directly
        // rather than through this popup.
        viewZ.setOnDaySelectedListener(selectedListener);
    }
}
