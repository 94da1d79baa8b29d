package com.prilalix.camera.modules.attendance;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.presenter.EventAlarmHelper;
import com.prilalix.camera.presenter.viewinface.EventAlarmView;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Today's attendance at one device ("device"): the family members its face recognition saw (alarm
 * type 3, sub type 3), with the time of each sighting, newest first as the cloud lists them.
 */
public class AttendanceActivity extends BaseActivity implements EventAlarmView {

    ListView attendanceList;
    TextView tvAttendanceEmpty;

    private DevicesBean mDevice;
    private EventAlarmHelper eventAlarmHelper;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance);
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        setTvTitle(mDevice.getDev_name());
        attendanceList = (ListView) findViewById(R.id.attendance_list);
        tvAttendanceEmpty = (TextView) findViewById(R.id.tv_attendance_empty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        attendanceList.setAdapter(mAdapter);

        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        ArrayList<AlarmTypeBean> alarmTypes = new ArrayList<>();
        AlarmTypeBean family = new AlarmTypeBean();
        family.setAlarmType(3);
        family.setSubAlarmType("3");
        alarmTypes.add(family);
        eventAlarmHelper = new EventAlarmHelper(this);
        eventAlarmHelper.getNewAlarmData(mDevice.getSn(), dayStart.getTimeInMillis(), System.currentTimeMillis(),
                alarmTypes, null, null, 0, 100);
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean alarmDates) {
        rows.clear();
        if (alarmDates.getAlarms() != null) {
            for (AlarmsBean alarm : alarmDates.getAlarms()) {
                rows.add(DateUtil.getStringDateByLong(alarm.getAlarmTime(), "HH:mm:ss") + "  " + alarm.getPersonName());
            }
        }
        mAdapter.notifyDataSetChanged();
        tvAttendanceEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetAlarmsFailed(String msg) {
        tvAttendanceEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ToastUtils.MyToast(msg == null ? getString(R.string.net_err) : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventAlarmHelper.onDestory();
    }
}
