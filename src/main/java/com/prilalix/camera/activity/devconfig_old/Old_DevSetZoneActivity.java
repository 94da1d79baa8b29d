/*
 * Shows the list of time zones and marks the one the device currently uses. Tapping a zone writes
 * it back to the device. The methods work in a fixed order: onCreate registers for tunnel replies
 * and sends the read request, the reply to that read fills ntpTable and marks the current zone,
 * and each tap edits that same table and sends it. A tunnel reply is matched to its request only
 * by its JSON "id".
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.widget.ListView;

import com.prilalix.camera.R;
import com.prilalix.camera.adapter.TimeZoneAdapter;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.ZoneTimeEvent;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device's time zone through the message tunnel, as the other old screens do: the NTP
 * config is read (id 155), its TimeZone index changed and the config written back (id 156). A set
 * zone is posted as a ZoneTimeEvent, which Old_DevCameraSetActivity shows.
 */
public class Old_DevSetZoneActivity extends BaseActivity implements IMNEtsTunnelFace, TimeZoneAdapter.OnItemClickLinstener {

    private final String TAG = Old_DevSetZoneActivity.class.getSimpleName();
    /**
     * This is the read request. Its id, 155, is how OnEtsTunnel recognizes the reply.
     */
    private final String getMyZone = "{\"id\":155,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NTP\"}}";

    ListView zoneList;
    private String devSn;
    private TimeZoneAdapter zoneAdapter;
    private LoadingDialog loadingDialog;
    /**
     * These are the labels shown in the list. A label's position is the TimeZone value that is
     * read from and written to the device.
     */
    private final List<String> zones = new ArrayList<>();
    /**
     * The NTP table last read from the device; a set changes only its TimeZone.
     */
    private JSONObject ntpTable = new JSONObject();
    /**
     * This is the position of the last tap, kept so the event built on a successful 156 reply
     * names that zone.
     */
    private int setIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request goes out so its reply is not missed.
        MNEtsTtunelProcessor.getInstance().register(this);
        setView(R.layout.activity_dev_set_zone);
        setTvTitle(getString(R.string.set_zone));
        zoneList = (ListView) findViewById(R.id.zone_list);
        devSn = getIntent().getStringExtra("devSn");
        for (String zone : getResources().getStringArray(R.array.timezones_array)) {
            // Only the part before the first "|" is shown. Because the position is the value sent
            // to the device, reordering the array changes which zone each index means.
            zones.add(zone.split("\\|")[0]);
        }
        zoneAdapter = new TimeZoneAdapter(this);
        zoneAdapter.SetItemClickLinstener(this);
        zoneList.setAdapter(zoneAdapter);
        // At first no current zone is marked. The same call is repeated with the device's index
        // once the 155 reply arrives.
        zoneAdapter.upDataList(zones, 0, -1);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        loadingDialog.show();
        // The loading dialog stays up until any tunnel reply comes back, whatever its id.
        MNJni.RequestWithMsgTunnel(devSn, getMyZone);
    }

    @Override
    public void onItemClick(int postion, String item) {
        setIndex = postion;
        try {
            // Only TimeZone changes; every other field from the last read is sent back as it was.
            // If no 155 reply has arrived yet, the table is empty and TimeZone is the only field
            // sent.
            ntpTable.put("TimeZone", postion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String setMyZone = "{\"id\":156,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NTP\",\"table\":" + ntpTable + "}}";
        loadingDialog.show();
        MNJni.RequestWithMsgTunnel(devSn, setMyZone);
    }

    @Override
    public void OnEtsTunnel(String uuid, String data, int length) {
        LogUtil.i(TAG, "OnEtsTunnel" + data);
        runOnUiThread(() -> {
            loadingDialog.dismiss();
            try {
                JSONObject dataJson = new JSONObject(data);
                int id = dataJson.getInt("id");
                // A failed read leaves the list with no zone marked, and the user can still tap
                // one to set it.
                if (id == 155 && dataJson.optBoolean("result")) {
                    ntpTable = dataJson.getJSONObject("params").getJSONObject("table");
                    // If TimeZone is missing, position 0 is marked and scrolled to.
                    int myZone = ntpTable.optInt("TimeZone", 0);
                    zoneAdapter.upDataList(zones, 0, myZone);
                    zoneList.setSelection(myZone);
                } else if (id == 156) {
                    if (dataJson.optBoolean("result")) {
                        ZoneTimeEvent event = new ZoneTimeEvent();
                        event.setIndex(setIndex);
                        event.setZoneTime(zones.get(setIndex));
                        EventBus.getDefault().post(event);
                        ToastUtils.MyToastCenter(getString(R.string.set_camera_succ));
                        finish();
                    } else {
                        // A failed write keeps the screen open, so the user can tap again.
                        ToastUtils.MyToastCenter(getString(R.string.set_camera_fied));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate. Without it, the processor would keep
        // calling a destroyed activity.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        loadingDialog.dismiss();
    }
}
