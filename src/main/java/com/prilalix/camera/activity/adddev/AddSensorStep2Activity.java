/*
 * Lets the user pick the sensor's own Wi-Fi hotspot and join it before the next step of adding a
 * sensor. It scans through WifiUtils, keeps only names made of "prilalix-" plus six characters,
 * shows them in a fading list and, after confirmation, connects the phone to the chosen one. Wi-Fi
 * changes arrive as EventBus events and keep the name field in sync, while a weakly held Handler
 * drives delayed rescans and a short window after a connect request. Loading goes from loadData
 * through the location permission and GPS checks to loadWifiInfo, and back always asks through a
 * dialog before leaving.
 */
package com.prilalix.camera.activity.adddev;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.adapter.WifiAdapter;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.dialog.CustomDialog;
import com.prilalix.camera.receiver.WifiReceiver;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.TranslateUtil;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.PermissionUtil;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.yufan.wifi.cfg.utils.WifiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSensorStep2Activity extends BaseActivity implements PopupWindow.OnDismissListener,
        WifiAdapter.OnItemClickListener,
        BaseActivity.OnBackClickListener {
    private String TAG = AddSensorStep2Activity.class.getSimpleName();
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.wifi_users)
    EditText wifiUsers;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.wifi_name_hint)
    TextView wifiNameHint;
    @Bind(R.id.wifi_name_ll)
    LinearLayout wifiNameLl;
    private CustomDialog customDialog;
    private PopupWindow popupWindow;
    private WifiAdapter mAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Static with a WeakReference so queued delayed messages do not keep a finished activity
     * reachable; code 100 reruns loadData, 101 retries only the scan through loadWifiInfo, and 200
     * ends the reconnect window by clearing changeWifi.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AddSensorStep2Activity> mActivity;

        public MyHandler(AddSensorStep2Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                if (msg.what == 100) {
                    mActivity.get().loadData();
                } else if (msg.what == 101) {
                    mActivity.get().loadWifiInfo();
                } else if (msg.what == 200) {
                    LogUtil.i("AddSensorStep2Activity", "msg.what == 200");
                    mActivity.get().changeWifi = false;
                }
            }
        }
    }

    /**
     * Creates the leave confirmation once and reuses it afterwards; its cancel callback removes
     * the sensor network through WifiUtils.removeSensorWifi before finishing, and showing is
     * skipped while the activity is already finishing.
     */
    private void initDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    WifiUtils.removeSensorWifi(AddSensorStep2Activity.this);
                    customDialog.dismiss();
                    finish();
                }
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_sensor_step2);
        setTvTitle(getString(R.string.tv_connect_device_wifi));
        setBackClickListener(this);
        // Both registrations are paired with the unregister calls in onDestroy; the receiver
        // listens for Wi-Fi state, network state and connectivity changes.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiReceiver = new WifiReceiver();
        registerReceiver(wifiReceiver, filter);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mSRList itself, and loadWifiInfo refills that same list before
        // refreshing the adapter.
        mAdapter = new WifiAdapter(this, mSRList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.openLoadAnimation(false);
        recycler.setAdapter(mAdapter);
        // The tag mirrors whether the list is shown, "VISIBLE" or "INVISIBLE"; the wifi_users
        // click reads it to choose between hiding the list and rescanning.
        recycler.setVisibility(View.INVISIBLE);
        recycler.setTag("INVISIBLE");

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the user was sent to the network picker, loading waits one second behind the
        // loading dialog; otherwise every resume, including the first, starts loadData at once.
        if (mNeedSearch) {
            loadingDialog.show();
            mHandler.sendEmptyMessageDelayed(100, 1000);
        } else {
            loadData();
        }
    }

    /**
     * Set only by the OK button of the open-Wi-Fi dialog and cleared by loadWifiInfo once
     * WifiUtils reports a connection.
     */
    private boolean mNeedSearch = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wifiReceiver);
    }

    /**
     * The network last offered or picked: the first match after a scan, or the one clicked in the
     * list; onWifiClick builds the connection from it.
     */
    private ScanResult mScanResult;

    @Override
    public void onWifiClick(final ScanResult scanResult) {
        mScanResult = scanResult;
        String msg = String.format(getString(R.string.tv_sure_to_bind_device), mScanResult.SSID);
        new RuleAlertDialog(AddSensorStep2Activity.this).builder().setTitle(getString(R.string.tip_title)).setMsg(msg).
                setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiUsers.setText(scanResult.SSID);
                        recycler.setTag("INVISIBLE");
                        TranslateUtil.setAlpha(recycler, 1, 0, 100, true);
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        // changeWifi stays true for 600 ms until message 200, so connected events
                        // in that window leave the loading dialog open; the first connected event
                        // after it closes the dialog.
                        changeWifi = true;
                        mHandler.sendEmptyMessageDelayed(200, 600);
                        // Builds a configuration for the picked SSID with the security type
                        // WifiUtils derives from the scan result, then asks WifiUtils to connect.
                        WifiConfiguration configuration = WifiUtils.createWifiConfiguration(AddSensorStep2Activity.this,
                                mScanResult.SSID, "12345678", WifiUtils.getType(mScanResult));
                        WifiUtils.connect2Wifi(AddSensorStep2Activity.this, configuration);
                    }
                }).setNegativeButton(getString(R.string.cancel_text), null).show();
    }

    /**
     * Runs on the main thread because it touches views. Open and connected fills the field with
     * the reported SSID, keeping the old text if that SSID is empty; Wi-Fi off or not connected
     * clears the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WifiReceivered(WifiReceiver.WifiResult result) {
        if (result.isOpen()) {
            if (result.isConnected()) {
                if (!TextUtils.isEmpty(result.getSsid())) {
                    wifiUsers.setText(result.getSsid());
                }
                if (!changeWifi) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            } else {
                wifiUsers.setText("");
            }
        } else {
            wifiUsers.setText("");
        }
    }

    /**
     * Scan attempts left in the current round; loadData resets it to 4.
     */
    private int searchTime = 4;

    /**
     * Below API 23 there are no runtime permissions, so the scan starts at once; otherwise fine
     * location must be granted first, and then permissionCheck requires GPS.
     */
    public void loadData() {
        searchTime = 4;
        if (Build.VERSION.SDK_INT < 23) {
            loadWifiInfo();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
            } else {
                permissionCheck();
            }
        }
    }

    /**
     * Without the GPS provider enabled no scan starts; the dialog only offers the location
     * settings, and on return onResume calls loadData again, which repeats this check.
     */
    public void permissionCheck() {
        boolean ok = false;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //GPS开关是否打开
        ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            loadWifiInfo();
        } else {
            new RuleAlertDialog(AddSensorStep2Activity.this).builder().setCancelable(false)
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.gpsNotifyMsg))
                    .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.label_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Only a denial is answered, with a non-cancelable dialog whose positive button opens the
        // app's permission settings through PermissionUtil.
        if (permsRequestCode == LOCATION_CODE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new RuleAlertDialog(this).builder()
                        .setCancelable(false).setTitle(getString(R.string.apply_for_permission_to_call))
                        .setTitleAlignStyle(Gravity.LEFT)
                        .setMsg(getString(R.string.call_phone_per))
                        .setMsgAlignStyle(Gravity.LEFT)
                        .setPositiveButton(getString(R.string.go_to_settings), view -> PermissionUtil.toPermissionSetting(this))
                        .setNegativeButton(getString(R.string.next_time_say), null)
                        .show();
            }
        }
    }

    private ArrayList<ScanResult> mSRList = new ArrayList<>();
    private boolean changeWifi = false;
    private WifiReceiver wifiReceiver;

    private void loadWifiInfo() {
        // Example: loadData sets 4, the first call leaves 3 and a scan without matches retries
        // after 200 ms; later calls leave 2, 1 and 0, so at most four scans run before retries
        // stop.
        --searchTime;
        if (mNeedSearch) {
            // While waiting after the Wi-Fi picker, message 100 goes back through loadData every
            // second until WifiUtils reports a connection; each pass resets searchTime, so this
            // wait has no attempt limit.
            if (!WifiUtils.isWifiConnect(this)) {
                LogUtil.i(TAG, "还没有连上wifi");
                mHandler.sendEmptyMessageDelayed(100, 1000);
                return;
            } else {
                LogUtil.i(TAG, "已经连上wifi");
                mNeedSearch = false;
                loadingDialog.dismiss();
            }
        }
        if (WifiUtils.isWiFiActive(this)) {
            LogUtil.i(TAG, "================= ScanResult ===================");
            // The list shared with the adapter is emptied on every scan, so results from earlier
            // scans never carry over.
            mSRList.clear();
            List<ScanResult> list = WifiUtils.getScanWifiInfo(this);
            // A result is kept when its SSID is non-empty, starts with "prilalix-" and has 15
            // characters, the length of "prilalix-xxxxxx"; "prilalix-a1b2c3" passes,
            // "prilalix-a1b2" does not.
            for (ScanResult r : list) {
                String SSID = r.SSID;
                LogUtil.i(TAG, "ScanResult SSID : " + SSID + "   |  " + r.capabilities);
                // Keeps only SSIDs that start with "prilalix-" and are exactly 13 characters long,
                // i.e. the prefix plus six characters.
                if (!TextUtils.isEmpty(SSID) && SSID.startsWith("prilalix-") && SSID.length() == "prilalix-xxxxxx".length()) {
                    mSRList.add(r);
                }
            }

            // On a match the first network becomes mScanResult, the list fades in with its tag set
            // to "VISIBLE" and the hint arrow turns up. With no match the list is left as it was
            // and a retry is queued only while attempts remain.
            if (mSRList.size() > 0) {
                mAdapter.refreshDate(mSRList);
                mScanResult = mSRList.get(0);
                recycler.setTag("VISIBLE");
                TranslateUtil.setAlpha(recycler, 0, 1, 500, true);
                wifiNameHint.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.login_btn_up, 0, 0, 0);
            } else {
                if (searchTime > 0) {
                    LogUtil.i(TAG, "============ try loadWifiInfo =============");
                    mHandler.sendEmptyMessageDelayed(101, 200);
                }
            }
        } else {
// 未连接wifi
            new RuleAlertDialog(AddSensorStep2Activity.this).builder().setCancelable(false).setTitle(getString(R.string.notifyTitle)).setMsg(getString(R.string.tv_open_wifi_hotspot_first)).
                    setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK marks a pending search before opening the system network picker,
                            // so the next onResume waits for a connection; cancel closes the
                            // activity.
                            mNeedSearch = true;
                            Intent intent = new Intent();
                            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);// 跳转到WiFi页面
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.label_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Request code that ties requestPermissions in loadData to onRequestPermissionsResult.
     */
    private final int LOCATION_CODE = 100;


    /**
     * Called when a popup closes; turns the hint arrow back down.
     */
    @Override
    public void onDismiss() {
        wifiNameHint.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.login_btn_down, 0, 0, 0);
    }

    /**
     * Created with the field initializers, before onCreate, so every message sent later goes to
     * this one handler.
     */
    private MyHandler mHandler = new MyHandler(this);

    @OnClick({R.id.btn_next, R.id.wifi_name_ll, R.id.wifi_users})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The device type is recorded in the static AddMultiDevActivity.ADD_DEV_TYPE
                // before the name is checked.
                AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_SENSOR;
                final String sensor = wifiUsers.getText().toString().trim();
                // Same 15-character "prilalix-" rule as the scan filter, applied to whatever the
                // field holds; a valid name leads, after confirmation, to AddWifiLoginActivity and
                // closes this screen.
                if (!TextUtils.isEmpty(sensor) && (sensor.startsWith("prilalix-") && sensor.length() == "prilalix-xxxxxx".length())) {
                    new RuleAlertDialog(AddSensorStep2Activity.this).builder().setTitle(getString(R.string.tip_title))
                            .setMsg(getString(R.string.tv_confirm_phone_connected_sensor_WIFI))
                            .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(AddSensorStep2Activity.this, AddWifiLoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.tv_please_select_correct_WIFI));
                }

                break;
            case R.id.wifi_name_ll:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.wifi_users:
                // onCreate sets the tag before any click can arrive, so it has a value here; a
                // shown list is hidden with the arrow down, and a hidden one triggers a full
                // loadData with permission checks.
                String tag = recycler.getTag().toString();
                if ("VISIBLE".equals(tag)) {
                    recycler.setTag("INVISIBLE");
                    TranslateUtil.setAlpha(recycler, 1, 0, 500, true);
                    wifiNameHint.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.login_btn_down, 0, 0, 0);
                } else {
                    loadData();
                }
                break;
        }
    }

    @Override
    public void onBackClick() {
        initDialog();
    }

    /**
     * The hardware back key is consumed and goes to the same confirmation as the title bar back
     * button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
