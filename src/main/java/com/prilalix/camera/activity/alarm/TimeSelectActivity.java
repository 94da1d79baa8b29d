/*
 * Lets the user pick a date on a calendar plus an hour and minute on two scroll wheels, and
 * returns the choice to the caller as a result. onCreate binds the views, styles the status bar,
 * registers the activity on the application's activity stack and fills the wheels. When cloudVideo
 * is true, it first asks AlarmExistByTimeHelper which days in a recent window had alarms. A
 * loading dialog stays up until onAlarmExistSuc or onAlarmExistFailed arrives. The days with
 * alarms are keyed by formatted date and handed to the calendar to mark. OK sends the date, time
 * and cloud flag back with code 200; cancel and Back finish without a result.
 */
package com.prilalix.camera.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmExistBean;
import com.prilalix.camera.presenter.AlarmExistByTimeHelper;
import com.prilalix.camera.presenter.viewinface.AlarmExistByTimeView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.calendar.MCalendarView;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 选择时间
 */

public class TimeSelectActivity extends AppCompatActivity  implements AlarmExistByTimeView {
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.calendarView)
    MCalendarView calendarView;
    @Bind(R.id.picker_start_hour)
    LoopView pickerStartHour;
    @Bind(R.id.picker_start_minute)
    LoopView pickerStartMinute;
    private String TAG = TimeSelectActivity.class.getSimpleName();
    private boolean isCloudVideo = false;
    /**
     * Holds the device's serial, added only in cloud mode, because the helper's query takes a list
     * of serials.
     */
    private ArrayList<String> mSns = new ArrayList<>();
    private DevicesBean mDevice;
    private  ArrayList<String> hourS = new ArrayList<>();
    private ArrayList<String> minuteS = new ArrayList<>();
    /**
     * hour and minute hold the selected wheel indexes. The wheels list 00..23 and 00..59 in order,
     * so an index equals its value; for example, index 7 means 07.
     */
    private int hour = 0;
    private int minute = 0;
    private LoadingDialog dialog;
    private AlarmExistByTimeHelper alarmExistHelper;
    /**
     * Maps a formatted date string to that day's alarm entry. It is cleared and refilled on each
     * successful reply before being passed to the calendar.
     */
    private ConcurrentMap<String,AlarmExistBean.AlarmsForDatesBean> hadAlarmMap = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        calendarView.setAllTimeVisibity(false);
        this.dialog = new LoadingDialog(this);
        // The dialog gets a timeout of 10 * 1000; either callback dismisses it earlier, and so
        // does onDestroy.
        this.dialog.setTimeOut(10 * 1000);
        // initData runs before initLoopData, so in cloud mode the alarm request is already on its
        // way while the wheels are being filled.
        initData();
        initLoopData();
    }


    private void initData() {
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        isCloudVideo  =getIntent().getBooleanExtra("cloudVideo", false);
        // In cloud mode the device_info extra must be present, since its serial is read right
        // away.
        if(isCloudVideo) {
            mSns.add(mDevice.getSn());
            alarmExistHelper = new AlarmExistByTimeHelper(this);
            // The query range runs from LocalVariable.getDateBefore with 31 days back from now to
            // getDateBeforeNight with 0 days, both as epoch milliseconds.
            long startTime = LocalVariable.getDateBefore(new Date(), 31).getTime()  ;
            long endTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
            dialog.show();
            alarmExistHelper.getAlarmDayTime(mSns, startTime, endTime);
        }
    }

    /**
     * 加载时、分滚轮数据
     */
    private void initLoopData() {
        hourS.clear();
        minuteS.clear();
        // A single loop builds both lists. Every index 0..59 goes to minutes and only 0..23 to
        // hours, each padded to two digits: 5 becomes "05" and 12 stays "12".
        for (int i = 0; i < 60; i++) {
            String item;
            if (i < 10) {
                item = "0" + i;
            } else {
                item = i + "";
            }
            if (i < 24) {
                hourS.add(item);
            }
            minuteS.add(item);
        }
        pickerStartHour.setTextSize(18);
        pickerStartMinute.setTextSize(18);
        pickerStartHour.setItems(hourS);
        pickerStartMinute.setItems(minuteS);
        // Both wheels start at index 0, matching the initial hour and minute of 0, so pressing OK
        // without scrolling returns 00:00.
        pickerStartHour.setInitPosition(0);
        pickerStartMinute.setInitPosition(0);
        pickerStartHour.setListener(new MHourLoopListener());
        pickerStartMinute.setListener(new MMinuteLoopListener());
    }

    @Override
    public void onAlarmExistSuc(AlarmExistBean response) {
        if(dialog!=null){
                dialog.dismiss();
        }
        // A reply without a date list leaves the calendar's current marks alone; otherwise the map
        // is rebuilt from scratch.
        if(response.getAlarmsForDates() !=null) {
            hadAlarmMap.clear();
            LogUtil.i("TimeFilterPopWindow","setAlarmsDates : "+response.getAlarmsForDates().size());
            for(AlarmExistBean.AlarmsForDatesBean datesBean : response.getAlarmsForDates()) {
                long dateTime = datesBean.getDate() ;
                // Days are keyed by DEFAULT_DATE_FORMAT, so two entries that fall on the same
                // formatted day leave only the later one in the map.
                String key = DateUtil.getStringDateByLong(dateTime, DateUtil.DEFAULT_DATE_FORMAT);
                LogUtil.i("TimeFilterPopWindow", "=== TimeFilterPopWindow ==" + key);
                hadAlarmMap.put(key,datesBean);
            }
            calendarView.setHadAlarm(hadAlarmMap);
        }
    }

    @Override
    public void onAlarmExistFailed(String msg) {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                overridePendingTransition(R.anim.activity_still, R.anim.activity_from_top_close);
                break;
            case R.id.tv_ok :
                // getTime supplies year, month and day in its first three slots, and each goes
                // back as its own extra.
                int[] time = calendarView.getTime();
                LogUtil.i(TAG, String.format("%4d年%2d月%2d日 %2d时%2d分",
                        time[0], time[1], time[2],hour,minute));
                Intent intent = new Intent();
                intent.putExtra("year", time[0]);
                intent.putExtra("month", time[1]);
                intent.putExtra("day", time[2]);
                intent.putExtra("hour", hour);
                intent.putExtra("minute", minute);
                intent.putExtra("isCloudVideo",isCloudVideo);
                // The caller recognises a confirmed choice by result code 200; the cancel and Back
                // paths never call setResult.
                setResult(200, intent);
                finish();
                // Called after finish so the closing slide replaces the default exit animation;
                // cancel and Back use the same pair.
                overridePendingTransition(R.anim.activity_still, R.anim.activity_from_top_close);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the dialog is null here, a callback that arrives late skips the dismiss through its
        // null check.
        if(dialog!=null){
            dialog.dismiss();
            dialog =null;
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //监控/拦截/屏蔽返回键
        // Back is consumed so it finishes with the same close animation as cancel; returning true
        // stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_still, R.anim.activity_from_top_close);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each wheel listener writes the chosen index straight into hour or minute, which the OK
     * branch then reads.
     */
    private class MHourLoopListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(int index) {
            hour =index;
        }
    }
    private class MMinuteLoopListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(int index) {
            minute = index;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared static flag Constants.ISCLICK to true whenever this screen resumes, and
        // again in onStop.
        Constants.ISCLICK =true;
    }

    @Override
    protected void onStop() {
        Constants.ISCLICK =true;
        super.onStop();
    }
}
