/*
 * Fills the list with time-zone labels, then marks and scrolls to the device's current index,
 * taken from the intent. A tap sends the row index to the device and keeps it in setIndex until
 * the set succeeds. On success, the label at that index goes out on the default EventBus as a
 * ZoneTimeEvent, and the screen closes. A failed set only shows a toast and leaves the screen
 * open. The device is never asked for its zone here, and the two read callbacks do nothing.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.os.Bundle;
import android.widget.ListView;

import com.dev.config.DevSetInterface;
import com.dev.config.TimeZoneManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.TimeZoneBean;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.TimeZoneAdapter;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.ZoneTimeEvent;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device's time zone, an index into timezones_array, and sets it through
 * TimeZoneManager. "zoneIndex" is the device's current index. A set zone is posted as a
 * ZoneTimeEvent, which the camera settings screen shows.
 */
public class DevSetZoneActivity extends BaseActivity implements DevSetInterface.TimeZoneConfigCallBack, TimeZoneAdapter.OnItemClickLinstener {

    ListView zoneList;
    private String devSn;
    private TimeZoneAdapter zoneAdapter;
    private TimeZoneManager timeZoneManager;
    private LoadingDialog loadingDialog;
    private final List<String> zones = new ArrayList<>();
    private int setIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_zone);
        setTvTitle(getString(R.string.set_zone));
        zoneList = (ListView) findViewById(R.id.zone_list);
        devSn = getIntent().getStringExtra("devSn");
        // Defaults to 0, the first row, when the caller passes no index. The same value drives
        // both the adapter's mark and setSelection.
        int zoneIndex = getIntent().getIntExtra("zoneIndex", 0);
        // The rows show the part before "|"; the adapter finds the place name from it.
        for (String zone : getResources().getStringArray(R.array.timezones_array)) {
            zones.add(zone.split("\\|")[0]);
        }
        zoneAdapter = new TimeZoneAdapter(this);
        zoneAdapter.SetItemClickLinstener(this);
        zoneList.setAdapter(zoneAdapter);
        zoneAdapter.upDataList(zones, 0, zoneIndex);
        zoneList.setSelection(zoneIndex);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        timeZoneManager = new TimeZoneManager(this);
    }

    @Override
    public void onItemClick(int postion, String item) {
        // The row index is the value sent, so the order of timezones_array defines the zone
        // numbers; reordering the array changes what each number means.
        setIndex = postion;
        // Only the two set callbacks dismiss this dialog.
        loadingDialog.show();
        timeZoneManager.setTimeZoneConfig(devSn, postion);
    }

    @Override
    public void onTimeZoneConfigCallBack(TimeZoneBean timeZoneBean) {

    }

    @Override
    public void onTimeZoneConfigBackErr() {

    }

    @Override
    public void onSetTimeZoneConfigBackErr() {
        // The screen stays open so that another row can be tried.
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.set_camera_fied));
    }

    @Override
    public void onSetTimeZoneConfigCallBack(DevSetBaseBean DevSetBaseBean) {
        loadingDialog.dismiss();
        ZoneTimeEvent event = new ZoneTimeEvent();
        event.setIndex(setIndex);
        // The label sent is the trimmed text before "|", taken at the same index as the request,
        // so the receiver gets exactly what the row showed.
        event.setZoneTime(zones.get(setIndex));
        EventBus.getDefault().post(event);
        ToastUtils.MyToastCenter(getString(R.string.set_camera_succ));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        // Releases the manager after the dialog is closed, so no late callback reaches a finished
        // screen through it.
        timeZoneManager.onRelease();
    }
}
