/*
 * Shows a camera device's network details: signal strength, wifi name, address, server address and
 * a quality hint. The device comes from the launching intent; signal data comes from an intent
 * extra, otherwise from a JSON string cached in preferences, otherwise from a fresh native query.
 * Background threads do the native calls and post view updates through runOnUiThread, while a
 * loading dialog covers the refresh. A toggle image stores an on/off flag per device serial in
 * preferences.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNJni;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.StartdevLive;

public class Old_DevWifiInfoActivity extends BaseActivity {
    private String TAG = Old_DevWifiInfoActivity.class.getSimpleName();

    @Bind(R.id.breathing_wifi)
    ImageView breathingWifi;
    @Bind(R.id.net_type)
    TextView netType;
    @Bind(R.id.net_tips)
    TextView netTips;
    @Bind(R.id.textView1s)
    TextView textView1s;
    @Bind(R.id.wifi_singal)
    TextView wifiSingal;
    @Bind(R.id.tv_wifi)
    TextView tvWifi;
    @Bind(R.id.bt_save_album)
    Button btSaveAlbum;
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @Bind(R.id.tv_suggest_view)
    TextView tvSuggestView;
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    @Bind(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    /**
     * Created in onCreate and set to null in onDestroy; dimiss checks for null because a refresh
     * thread can finish after the activity is gone.
     */
    private LoadingDialog loadingDialog;
    private DevicesBean mDevicesBean;
    private WifiSignBean mWifiSignBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_wifi_info);
        setTvTitle(getString(R.string.tv_internet_Information));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);

        // Assumed non-null: its serial is the preference key and the native lookup key throughout
        // this class.
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        // Device types 5 and 13 get different label texts for the same views; the data filled in
        // later is the same.
        if (mDevicesBean.getType() == 5 || mDevicesBean.getType() == 13) {
            tvWifi.setText(getString(R.string.net_sign));
            netType.setText(getString(R.string.net_connect));
            netTips.setText(getString(R.string.net_tip));
            textView1s.setText(getString(R.string.net_4g_tip));
        }
        // An intent extra takes priority, so a caller that already has the signal data saves a
        // native round trip.
        mWifiSignBean = (WifiSignBean) getIntent().getSerializableExtra("wifiSignBean");
        getDevEts();
        if (mWifiSignBean == null) {
            // The cached value is the trimmed JSON that refreshWifiState stored for this serial,
            // with empty meaning nothing cached yet.
            String wifiInfo = SharedPreferUtils.read("device_wifi_signal", mDevicesBean.getSn(), "");
            LogUtil.i(TAG, "wifi信号 ：" + wifiInfo);
            if (!"".equals(wifiInfo)) {
                try {
                    WifiSignBean wifiSignBean = new Gson().fromJson(wifiInfo, WifiSignBean.class);
                    setWifiSingal(wifiSignBean);
                } catch (JsonSyntaxException j) {
                    LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
                    // Calling onClick directly with the button routes by its id to
                    // refreshWifiState, exactly as a tap would.
                    onClick(btSaveAlbum);
                }
            } else {
                onClick(btSaveAlbum);
            }
        } else {
            setWifiSingal(mWifiSignBean);
        }
        // A serial with no stored flag defaults to "on"; the image tag mirrors the flag so onClick
        // can read the state without touching preferences.
        String readdevWifi = SharedPreferUtils.read("devWifiSignal", mDevicesBean.getSn(), "on");
        if ("on".equals(readdevWifi)) {
            breathingWifi.setImageResource(R.mipmap.st_switch_on);
            breathingWifi.setTag("on");
        } else {
            breathingWifi.setImageResource(R.mipmap.st_switch_off);
            breathingWifi.setTag("off");
        }
    }

    /**
     * Runs on its own thread because goLink and the 400 ms wait would otherwise block the UI. Only
     * the server-address view is filled here, and it is skipped for type 3.
     */
    private void getDevEts() {
        new Thread(() -> {
            StartdevLive.goLink(mDevicesBean.getSn(), mDevicesBean.getAuthority() != 0);
            try {
                Thread.sleep(400L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The server info query runs inside the UI-thread block, right before its result is
            // shown.
            runOnUiThread(() -> {
                if (mDevicesBean.getType() != 3) {
                    MNJni.MNServerInfo mnServerInfoDEN = MNJni.GetDeviceServerInfo(mDevicesBean.getSn(), new MNJni.MNServerInfo());
                    LogUtil.i(TAG, "MNServerInfo dev EtsIP:" + mnServerInfoDEN.EtsIP);
                    LogUtil.i(TAG, "MNServerInfo dev IdmIP:" + mnServerInfoDEN.IdmIP);
                    LogUtil.i(TAG, "MNServerInfo dev p2p type:" + mnServerInfoDEN.P2pType);
                    String idmDomain = mnServerInfoDEN.IdmDomain;
                    String etsDomain = mnServerInfoDEN.EtsDomain;
                    LogUtil.i(TAG, "MNServerInfo dev ets domain:" + etsDomain);
                    LogUtil.i(TAG, "MNServerInfo dev idm domain:" + idmDomain);
                    String EtsIP = mnServerInfoDEN.EtsIP;
                    // Replacing null with a non-null string keeps split and the legality check
                    // from receiving null.
                    if (EtsIP == null) {
                        EtsIP = "null";
                    }
                    if (PatternVerify.isLegalIp(EtsIP)) {
                        String[] ipSqlit = EtsIP.split("\\.");
                        // Keeps only the first and last parts of the address: w.x.y.z is shown as
                        // w.*.*.z.
                        String pwdIp = ipSqlit[0] + ".*.*." + ipSqlit[3];
                        tvConnectServerView.setText(pwdIp);
                    } else {
                        tvConnectServerView.setText(getString(R.string.net_not_get));
                    }
                }
            });
        }).start();
    }


    /**
     * Used both for cached data on the UI thread and from the refresh thread. A null bean, a false
     * result or missing params leaves the views unchanged.
     */
    private void setWifiSingal(WifiSignBean wifiBean) {
        if (wifiBean == null) {
            return;
        }
        if (wifiBean.isResult() && wifiBean.getParams() != null) {
            runOnUiThread(() -> {
                try {
                    String ipAddr = wifiBean.getParams().getIpAddr();
                    int signal = wifiBean.getParams().getWifiSignal();
                    tvNetworkTypeView.setText(wifiBean.getParams().getWifiId());
                    wifiSingal.setText(signal + "%");
                    tvNetworkDelayView.setText(ipAddr);
                    LogUtil.i("tttt", ipAddr);
                    // Picks the hint text from the percentage. For example, 60 gives network1, 70
                    // gives network2, and both 78 and 85 give network3.
                    if (signal < 67) { //带不动
                        tvSuggestView.setText(R.string.tv_current_wifi_network1);
                    } else if (signal < 75) {//一般
                        tvSuggestView.setText(R.string.tv_current_wifi_network2);
                    } else if (signal < 80) { //较好
                        tvSuggestView.setText(R.string.tv_current_wifi_network3);
                    } else {
                        tvSuggestView.setText(R.string.tv_current_wifi_network3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
    }

    @OnClick({R.id.bt_save_album, R.id.breathing_wifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save_album:
                refreshWifiState();
                break;
            case R.id.breathing_wifi:
                // The tag set in onCreate or by the previous toggle holds the current state; the
                // new state is written to preferences and then shown.
                String string = (String) breathingWifi.getTag();
                if ("on".equals(string)) {
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "off");
                    breathingWifi.setImageResource(R.mipmap.st_switch_off);
                    breathingWifi.setTag("off");
                } else {
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "on");
                    breathingWifi.setImageResource(R.mipmap.st_switch_on);
                    breathingWifi.setTag("on");
                }
                break;
        }
    }

    /**
     * The dialog is shown on the calling thread, while the native call and JSON parsing run in the
     * background.
     */
    private void refreshWifiState() {
        loadingDialog.show();
        new Thread(() -> {
            try {
                // Returns a JSON string for the serial that parses into WifiSignBean; any
                // exception from this call or from parsing is caught below.
                String wifiInfo = MNJni.GetDeviceBaseInfo(mDevicesBean.getSn(), 10);
                LogUtil.i("refreshWifiState", "wifiInfo : " + wifiInfo);
                if (!TextUtils.isEmpty(wifiInfo)) {
                    if (wifiInfo == null) {
                        dimiss();
                        return;
                    }
                    wifiInfo = wifiInfo.trim();
                    LogUtil.i("refreshWifiState", "wifiInfo" + wifiInfo);
                    if (wifiInfo != null && !"".equals(wifiInfo)) {
                        // The raw string is cached before parsing, so the next onCreate can show
                        // it without a native query.
                        SharedPreferUtils.write("device_wifi_signal", mDevicesBean.getSn(), wifiInfo);
                        WifiSignBean wifiSignBean = new Gson().fromJson(wifiInfo, WifiSignBean.class);
                        setWifiSingal(wifiSignBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("refreshWifiState", "Exception");
            }
            // Reached after both success and exception paths, so the dialog is closed even when
            // the query or parse fails.
            dimiss();
        }).start();
    }

    /**
     * Posts the dismissal to the UI thread because the refresh thread calls it.
     */
    public void dimiss() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here avoids leaving it attached to a window that is being destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Tells the home screen to refresh once this screen closes; nothing happens if no home
        // instance exists.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }
}
