/*
 * Lets the user set when a device's alarms are pushed and saves that schedule in the device's push
 * config. The config arrives in two steps: first from the "DevPushConfig" extra, then from a fresh
 * fetch that replaces it. readWindow turns the stored sleep ranges into a local start and end
 * time, and showWindow draws them. On save, sleepRanges turns the window back into UTC ranges,
 * while save rebuilds the alarm-type flags and level from the fetched config so they are sent back
 * unchanged. The window is only ever written back through the success callback, which returns
 * RESULT_OK.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.DevpushConfigBean;
import com.prilalix.camera.presenter.DevPushconfigHelper;
import com.prilalix.camera.presenter.viewinface.DevPushconfigView;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.UTCTime;
import com.prilalix.camera.views.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Sets when a device's alarms are pushed: all day (sleepenable 0), or a window from a start to an
 * end time. The cloud keeps the hours without pushes (sleep_time_range, UTC), so the window is sent
 * as its complement, in the shapes DevSetAlarmActivity reads back. The rest of the push config, as
 * this screen fetches it, is sent again unchanged. The caller reloads the config when this screen
 * closes.
 */
public class DevSetPushtimeActivity extends BaseActivity implements DevPushconfigView, View.OnClickListener {

    ImageView ivAllDay;
    ImageView ivCustom;
    TextView tvStart;
    TextView tvEnd;

    /**
     * This comes first from the intent, then from the fetch, and may be null. It is the source of
     * both the window and the fields that save re-sends.
     */
    private DevpushConfigBean mPushConfigBean;
    private String devSn;
    private int channelId;
    /**
     * When the config holds no window, these defaults (all day, with 08:00 to 20:00 offered) are
     * what the screen shows.
     */
    private boolean allDay = true;
    /**
     * The window in local time, "HH:mm:ss".
     */
    private String startTime = "08:00:00";
    private String endTime = "20:00:00";
    private DevPushconfigHelper devPushCfgHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_pushtime);
        setTvTitle(getString(R.string.push_time_title));
        ivAllDay = (ImageView) findViewById(R.id.iv_pushtime_allday);
        ivCustom = (ImageView) findViewById(R.id.iv_pushtime_custom);
        tvStart = (TextView) findViewById(R.id.tv_pushtime_start);
        tvEnd = (TextView) findViewById(R.id.tv_pushtime_end);
        findViewById(R.id.rl_pushtime_allday).setOnClickListener(this);
        findViewById(R.id.rl_pushtime_custom).setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        findViewById(R.id.bt_pushtime_save).setOnClickListener(this);

        mPushConfigBean = (DevpushConfigBean) getIntent().getSerializableExtra("DevPushConfig");
        devSn = getIntent().getStringExtra("devSn");
        channelId = getIntent().getIntExtra("channelId", 0);
        devPushCfgHelper = new DevPushconfigHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        // The window from the extra is drawn straight away, so the screen is filled while the
        // fetch is still running.
        readWindow();
        showWindow();
        loadingDialog.show();
        devPushCfgHelper.getV3DevPushConfig(devSn, channelId);
    }

    /**
     * The reverse of sleepRanges: one range is the window from its end to its start, two ranges
     * starting at midnight and ending at 23:59:59 leave the window between them.
     */
    private void readWindow() {
        // With no config, the defaults stay in place.
        if (mPushConfigBean == null || mPushConfigBean.getPushconfig() == null) {
            return;
        }
        DevpushConfigBean.PushconfigBean config = mPushConfigBean.getPushconfig();
        List<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> ranges = config.getSleep_time_range();
        // Pushes are all day when sleep is turned off (sleepenable 0), or when there are no
        // ranges.
        allDay = config.getSleepenable() == 0 || ranges == null || ranges.isEmpty();
        if (allDay) {
            return;
        }
        String bUtc;
        String eUtc;
        // For example, a single range (02:00:00, 22:00:00) gives a window from 22:00:00 to
        // 02:00:00 UTC.
        if (ranges.size() == 1) {
            bUtc = ranges.get(0).getEsleeptime();
            eUtc = ranges.get(0).getBsleeptime();
        } else if ("00:00:00".equals(ranges.get(0).getBsleeptime()) && "23:59:59".equals(ranges.get(1).getEsleeptime())) {
            bUtc = ranges.get(0).getEsleeptime();
            eUtc = ranges.get(1).getBsleeptime();
        } else {
            // Two ranges in any other shape give a window from the second range's end to the first
            // range's start.
            bUtc = ranges.get(1).getEsleeptime();
            eUtc = ranges.get(0).getBsleeptime();
        }
        startTime = UTCTime.getLocalZoneTimeString(bUtc, DateUtil.DEFAULT_TIME_FORMAT);
        endTime = UTCTime.getLocalZoneTimeString(eUtc, DateUtil.DEFAULT_TIME_FORMAT);
    }

    private void showWindow() {
        ivAllDay.setImageResource(allDay ? R.drawable.login_checkbox_selected : R.mipmap.st_unchoose);
        ivCustom.setImageResource(allDay ? R.mipmap.st_unchoose : R.drawable.login_checkbox_selected);
        // Only "HH:mm" is shown; the seconds are kept in the fields.
        tvStart.setText(startTime.substring(0, 5));
        tvEnd.setText(endTime.substring(0, 5));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pushtime_allday:
                allDay = true;
                showWindow();
                break;
            case R.id.rl_pushtime_custom:
                allDay = false;
                showWindow();
                break;
            case R.id.tv_pushtime_start:
                pickTime(true);
                break;
            case R.id.tv_pushtime_end:
                pickTime(false);
                break;
            case R.id.bt_pushtime_save:
                save();
                break;
            default:
                break;
        }
    }

    private void pickTime(boolean start) {
        String time = start ? startTime : endTime;
        // This expects "HH:mm" at the start of the string. The defaults and picked times always
        // have that shape.
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3, 5));
        new TimePickerDialog(this, (picker, h, m) -> {
            // Seconds are always 00. Picking either time switches the screen to a custom window.
            String picked = String.format(Locale.US, "%02d:%02d:00", h, m);
            if (start) {
                startTime = picked;
            } else {
                endTime = picked;
            }
            allDay = false;
            showWindow();
        }, hour, minute, true).show();
    }

    /**
     * Only a time of day is parsed, with no date, and the converted time is formatted back in the
     * same pattern. For example, at UTC+8, "08:00:00" becomes "00:00:00". If parsing fails, the
     * input is returned unchanged, as if it were already UTC.
     */
    private static String toUtc(String localTime) {
        try {
            SimpleDateFormat local = new SimpleDateFormat(DateUtil.DEFAULT_TIME_FORMAT, Locale.US);
            local.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat utc = new SimpleDateFormat(DateUtil.DEFAULT_TIME_FORMAT, Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(local.parse(localTime));
        } catch (ParseException e) {
            return localTime;
        }
    }

    private static DevpushConfigBean.PushconfigBean.SleepTimeRangeBean range(String b, String e) {
        DevpushConfigBean.PushconfigBean.SleepTimeRangeBean bean = new DevpushConfigBean.PushconfigBean.SleepTimeRangeBean();
        bean.setBsleeptime(b);
        bean.setEsleeptime(e);
        return bean;
    }

    /**
     * The hours outside the window, in UTC: before and after it when it lies within one UTC day,
     * else the single gap between its end and its start.
     */
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepRanges() {
        ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> ranges = new ArrayList<>();
        String bUtc = toUtc(startTime);
        String eUtc = toUtc(endTime);
        // The times are compared as strings, which orders them correctly because both are
        // zero-padded. For example, at UTC+8, 08:00 to 20:00 local becomes 00:00:00 and 12:00:00,
        // which gives the ranges 00:00:00–00:00:00 and 12:00:00–23:59:59.
        if (bUtc.compareTo(eUtc) < 0) {
            ranges.add(range("00:00:00", bUtc));
            ranges.add(range(eUtc, "23:59:59"));
        } else {
            // For example, at UTC+8, 06:00 to 10:00 local becomes 22:00:00 and 02:00:00, which
            // gives one range, 02:00:00–22:00:00. Equal start and end times give a single range
            // from that time to itself.
            ranges.add(range(eUtc, bUtc));
        }
        return ranges;
    }

    private void save() {
        // These flags are rebuilt from the fetched config, so saving the window re-sends the same
        // alarm types. With no config, or with pushenable other than 1, all of them are false.
        boolean type3 = false, type4 = false, type8 = false, type11 = false, type12 = false, type256 = false;
        // The level falls back to 1 only when there is no config.
        int level = 1;
        if (mPushConfigBean != null && mPushConfigBean.getPushconfig() != null) {
            DevpushConfigBean.PushconfigBean config = mPushConfigBean.getPushconfig();
            level = config.getLevel();
            List<DevpushConfigBean.PushconfigBean.PushListBean> list = config.getPush_list();
            // An enabled config with an empty or missing list counts as every type being on.
            if (config.getPushenable() == 1 && (list == null || list.isEmpty())) {
                type3 = type4 = type8 = type11 = type12 = type256 = true;
            } else if (config.getPushenable() == 1) {
                for (DevpushConfigBean.PushconfigBean.PushListBean bean : list) {
                    // Alarm type 3 carries sub-types 3 and 4. An entry of type 3 with no sub-type
                    // list sets neither flag.
                    if (bean.getAlarmType() == 3 && bean.getSubAlarmType() != null) {
                        type3 = type3 || bean.getSubAlarmType().contains(3);
                        type4 = type4 || bean.getSubAlarmType().contains(4);
                    } else if (bean.getAlarmType() == 8) {
                        type8 = true;
                    } else if (bean.getAlarmType() == 11) {
                        type11 = true;
                    } else if (bean.getAlarmType() == 12) {
                        type12 = true;
                    } else if (bean.getAlarmType() == 256) {
                        type256 = true;
                    }
                }
            }
        }
        loadingDialog.show();
        // All day is sent as sleepenable 0 with no ranges; a custom window is sent as 1 with the
        // ranges from sleepRanges.
        devPushCfgHelper.setDevPushV3Config(devSn, channelId, type3, type4, type8, type11, type12, type256,
                level, allDay ? 0 : 1, allDay ? new ArrayList<>() : sleepRanges());
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean response) {
        loadingDialog.dismiss();
        // The fetched config replaces the copy from the intent, and the window is read again from
        // it.
        mPushConfigBean = response;
        readWindow();
        showWindow();
    }

    @Override
    public void onGetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    @Override
    public void onSetDevCfgSuc() {
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.set_camera_succ));
        // RESULT_OK is set only here. Leaving the screen any other way keeps the default result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        // The message from the failed call is shown when there is one; otherwise the generic
        // failure text is shown.
        ToastUtils.MyToastCenter(msg == null ? getString(R.string.set_camera_fied) : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        // The helper is released here, so no callback should be expected after this point.
        devPushCfgHelper.onDestory();
    }
}
