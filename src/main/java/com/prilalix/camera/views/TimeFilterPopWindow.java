/*
 * Popup window hosting a calendar that marks days with alarms. setAlarmsDates keys each alarm-date
 * entry by its formatted date and hands the map to the calendar. setTimeFilterChangedLinstener
 * registers one listener for both calendar day clicks and the popup's dismissal. Dismissal is
 * forwarded as onDayViewDismiss through this class's own OnDismissListener.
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
import com.prilalix.camera.bean.AlarmExistBean;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.widget.calendar.MCalendarView;
import com.prilalix.camera.widget.calendar.OnDayClickLinstener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TimeFilterPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {


    Context mContext;
    MCalendarView calendarView;
    private LayoutInflater mInflater;
    private View mContentView;
    /**
     * Becomes true on the first setAlarmsDates call and is never reset.
     */
    private boolean hadDate = false;
    /**
     * Maps a date string in DateUtil.DEFAULT_DATE_FORMAT to its entry. Two entries that format to
     * the same day keep only the later one.
     */
    private ConcurrentMap<String, AlarmExistBean.AlarmsForDatesBean> hadAlarmMap = new ConcurrentHashMap<>();
    public OnDayClickLinstener mCalendarView;

    public TimeFilterPopWindow(Context c) {
        super(c);
        this.mContext = c;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*初始化窗口的各控件 */

        mContentView = mInflater.inflate(R.layout.dlg_time_filter_pop, null);
        initView(mContentView);
        setContentView(mContentView);
        int wh_0 = ViewGroup.LayoutParams.MATCH_PARENT;
        int wh = (int) DensityUtil.dip2px(c, 240);
        // The popup spans the full width, and its height follows the calendar content.
        this.setWidth(wh_0);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.anim_pop_top_to_bottombar);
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
        // The popup is its own dismiss listener, so closing it reaches onDismiss below.
        this.setOnDismissListener(this);
    }

    private void initView(View mContentView) {
        calendarView = (MCalendarView) mContentView.findViewById(R.id.calendarView);
    }


    public boolean hadDate() {
        return hadDate;
    }

    public void setAlarmsDates(List<AlarmExistBean.AlarmsForDatesBean> alarmsForDates) {
        // The old marks are dropped before refilling. An empty list still sets hadDate and leaves
        // the calendar with an empty map.
        hadAlarmMap.clear();
        hadDate = true;
        for (AlarmExistBean.AlarmsForDatesBean datesBean : alarmsForDates) {
            long dateTime = datesBean.getDate();
            String key = DateUtil.getStringDateByLong(dateTime, DateUtil.DEFAULT_DATE_FORMAT);
            hadAlarmMap.put(key, datesBean);
        }
        // The same map instance is passed on each call, not a copy made here.
        calendarView.setHadAlarm(hadAlarmMap);
    }

    public void setTimeFilterChangedLinstener(OnDayClickLinstener alarmsFragment) {
        calendarView.setOnDayClickLinstener(alarmsFragment);
        // Kept so onDismiss can notify the same listener the calendar uses for day clicks.
        this.mCalendarView=alarmsFragment;
    }

    @Override
    public void onDismiss() {
        // Dismissal before any listener is registered is ignored.
        if (mCalendarView!=null)
        {
            mCalendarView.onDayViewDismiss();
        }
    }
}
