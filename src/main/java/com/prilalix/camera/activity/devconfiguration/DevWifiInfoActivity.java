/*
 * Shows the network state of one camera: its network name, signal percentage, IP address, a masked
 * server address and a quality hint, plus a per-device on/off switch kept in shared preferences.
 * onCreate reads the device and an optional signal snapshot from the intent, then either shows the
 * snapshot at once or asks DeviceBaseInfoManager for fresh data behind a loading dialog. The
 * result comes back through the callback methods, is cached as JSON per serial number and is
 * passed to setWifiSingal. getDevEts fetches the server address separately on a worker thread and
 * writes it back on the UI thread.
 */
package com.prilalix.camera.activity.devconfiguration;

import RENVERA.MNJni;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.google.gson.Gson;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.StartdevLive;

/**
 * @描述 wifi信号显示
 */
public class DevWifiInfoActivity extends BaseActivity implements DevSetInterface.DeviceBaseInfoCallBack{


    @Bind(R.id.breathing_wifi)
    ImageView breathingWifi;                // 呼吸灯开关
    @Bind(R.id.net_type)
    TextView netType;                       // 网络连接
    @Bind(R.id.net_tips)
    TextView netTips;
    @Bind(R.id.textView1s)
    TextView textView1s;
    @Bind(R.id.tip_wifi_type)
    LinearLayout tipWifiType;
    @Bind(R.id.net_swtch)
    RelativeLayout netSwtch;                // 显示当前连接wifi 某些设备没有
    @Bind(R.id.wifi_singal)
    TextView wifiSingal;                    // 显示信号强度
    @Bind(R.id.tv_wifi)
    TextView tvWifi;
    @Bind(R.id.bt_save_album)
    Button btSaveAlbum;                     // 刷新按钮
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;            // 显示ip 地址
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;           // 显示服务器地址
    @Bind(R.id.tv_suggest_view)
    TextView tvSuggestView;                 // 显示当前网络状况
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;             // 显示网络型号
    @Bind(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    @Bind(R.id.tv_ip)
    TextView tvIp;




    /**
     * Snapshot passed in through the intent; when it is null, onCreate asks the device for fresh
     * data instead.
     */
    private WifiSignBean mWifiSignBean;
    private DevicesBean mDevicesBean;//当前设备
    /**
     * Created with this activity, which implements the callback that receives the device's reply;
     * released and nulled in onDestroy.
     */
    private DeviceBaseInfoManager baseInfoManager;
    private String TAG = DevWifiInfoActivity.class.getSimpleName();
    private LoadingDialog loadingDialog;//正在加载中


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView is expected to bind the @Bind fields, and the steps below use those views right
        // away, so this call has to come before them.
        setView(R.layout.activity_dev_wifi_info);
        setTvTitle(getString(R.string.tv_internet_Information));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        baseInfoManager = new DeviceBaseInfoManager(this);
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        // The device is taken from the intent without a null check, so the caller must always put
        // a "devicesBean" extra.
        mDevicesBean.useCttInterface();

        // Types 5 and 13 swap the labels for their own strings and hide the tips row and
        // current-network row.
        if (mDevicesBean.getType() == 5 || mDevicesBean.getType() == 13) {
            tvWifi.setText(getString(R.string.net_sign));
            netType.setText(getString(R.string.net_connect));
            netTips.setText(getString(R.string.net_tip));
            textView1s.setText(getString(R.string.net_4g_tip));
            netTips.setVisibility(View.GONE);
            netSwtch.setVisibility(View.GONE);
        }

        //只显示强度
        if(mDevicesBean.getType() == 4) {
            netTips.setVisibility(View.GONE);
            netSwtch.setVisibility(View.GONE);
        }
        if(mDevicesBean.getType() == 11) {
            tipWifiType.setVisibility(View.GONE);
        }
        // With a snapshot, only the server address is queried and no loading dialog is shown;
        // without one, refreshWifiState shows the dialog, and the callbacks close it.
        mWifiSignBean = (WifiSignBean) getIntent().getSerializableExtra("wifiSignBean");
        if (mWifiSignBean != null) {
            getDevEts();
            setWifiSingal(mWifiSignBean);
        }else {
            refreshWifiState();
        }

        // Preference group "devWifiSignal" is keyed by serial number and defaults to "on", so a
        // device that was never toggled shows the switch on. The tag set here is what onClick
        // reads to decide which way to toggle.
        String readdevWifi = SharedPreferUtils.read("devWifiSignal", mDevicesBean.getSn(), "on");
        if ("on".equals(readdevWifi)) {
            breathingWifi.setImageResource(R.mipmap.st_switch_on);
            breathingWifi.setTag("on");
        } else {
            breathingWifi.setImageResource(R.mipmap.st_switch_off);
            breathingWifi.setTag("off");
        }
    }


    private void getDevEts() {
        // goLink runs off the UI thread, and the server lookup starts only after it returns and a
        // further 400 ms pause; views are then changed only inside runOnUiThread.
        new Thread(() -> {
            StartdevLive.goLink(mDevicesBean.getSn());

            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                // Type 3 devices skip the lookup, so tvConnectServerView keeps whatever text the
                // layout gave it.
                if (mDevicesBean.getType() != 3) {
                    MNJni.MNServerInfo mnServerInfoDEN = MNJni.GetDeviceServerInfo(mDevicesBean.getSn(), new MNJni.MNServerInfo());
                    LogUtil.i(TAG, "MNServerInfo dev EtsIP:" + mnServerInfoDEN.EtsIP);
                    LogUtil.i(TAG, "MNServerInfo dev IdmIP:" + mnServerInfoDEN.IdmIP);
                    LogUtil.i(TAG, "MNServerInfo dev p2p type:" + mnServerInfoDEN.P2pType);
                    String idmDomain = mnServerInfoDEN.IdmDomain;
                    String etsDomain = mnServerInfoDEN.EtsDomain;
                    LogUtil.i(TAG, "MNServerInfo dev ets domain:" + etsDomain);
                    LogUtil.i(TAG, "MNServerInfo dev idm domain:" + idmDomain);
                    String EtsIP =  mnServerInfoDEN.EtsIP;
                    // Replacing null with "null" keeps split off a null reference; that text then
                    // fails the IP check and the view shows the net_not_get string.
                    if (EtsIP == null) EtsIP = "null";
                    if (PatternVerify.isLegalIp(EtsIP)) {
                        // 只显示服务器IP的首尾两段
                        String[] ipSqlit = EtsIP.split("\\.");
                        String  pwdIp = ipSqlit[0]+".*.*."+ ipSqlit[3];
                        tvConnectServerView.setText(pwdIp);
                    }else {
                        tvConnectServerView.setText(getString(R.string.net_not_get));
                    }
                }
            });
        }).start();
    }


    /**
     * @desc 刷新网络，设置wifi 信息
     */
    private void setWifiSingal(WifiSignBean wifiBean) {
        // Nothing is shown unless the result flag is true and params are present. Any exception
        // inside is only printed, so views filled before the failure keep their new text.
        if (wifiBean.isResult()) {
            if (wifiBean.getParams() != null) {
                try {
                    String ipAddr = wifiBean.getParams().getIpAddr();
                    int signal = wifiBean.getParams().getWifiSignal();
                    // The network name, signal and IP are shown for every device, even when the
                    // reply's serial number differs. The per-type text and hints below apply only
                    // when the serial numbers match.
                    tvNetworkTypeView.setText(wifiBean.getParams().getWifiId());
                    wifiSingal.setText(signal + "%");
                    tvNetworkDelayView.setText(ipAddr);
                        LogUtil.i("tttt", ipAddr + ",," + signal);
                    if (mDevicesBean.getSn().equals(wifiBean.getParams().getDeviceSn())) {
                        // Type 5 uses lower cut-offs than the other types: 42 or more gives
                        // network3, 33 to 41 gives network2, and below 33 gives the g_network1
                        // hint. A signal of 40 gives network2 here, but network1 for any other
                        // type.
                        if (mDevicesBean.getType() == 5) {
                            int linkMode = wifiBean.getParams().getLinkMode();
                            // Link mode 2 is shown as cable and 1 as Wi-Fi; any other value is
                            // shown as mobile.
                            if (linkMode == 2) {
                                tvNetworkTypeView.setText(getString(R.string.net_type_Cable));
                                tvIp.setVisibility(View.GONE);
                            } else if (linkMode == 1){
                                tvNetworkTypeView.setText(getString(R.string.net_type_wifi));
                            } else {
                                tvNetworkTypeView.setText(getString(R.string.net_type_mobile));
                            }
                            if (signal >= 42) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            } else if (33 <= signal && signal < 42) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network2);
                            } else if (24 <= signal && signal < 33) {
                                tvSuggestView.setText(R.string.tv_current_g_network1);
                            } else if (signal < 24) {
                                tvSuggestView.setText(R.string.tv_current_g_network1);
                            }

                        } else if (mDevicesBean.getType() == 4) {
										// For type 4, link mode 2 only changes the label and hides
										// the IP; the tips rows stay as onCreate left them.
										if(wifiBean.getParams().getLinkMode() == 2){
											 tvNetworkTypeView.setText(getString(R.string.st_camera_cable_net));
                                             tvIp.setVisibility(View.GONE);
										}
                            // Below 67 gives network1, 67 to 74 gives network2, and 75 or more
                            // gives network3. The last two branches set the same text.
                            if (signal < 67) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network1);
                            } else if (signal < 75) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network2);
                            } else if (signal < 80) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            } else {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            }

                        } else if (mDevicesBean.getType() == 10) {
                            int linkMode = wifiBean.getParams().getLinkMode();
                            if (linkMode == 2) {
                                tvNetworkTypeView.setText(getString(R.string.net_type_Cable));
                                netTips.setVisibility(View.GONE);
                                netSwtch.setVisibility(View.GONE);
                                // A cable link that reports 0 signal is shown as 100% with the
                                // best hint; with any other signal on cable, tvSuggestView keeps
                                // its earlier text.
                                if (signal == 0) {
                                    wifiSingal.setText("100%");
                                    tvSuggestView.setText(R.string.tv_current_wifi_network3);
                                }
                                tvIp.setVisibility(View.GONE);
                            } else {
                                if (signal < 67) {
                                    tvSuggestView.setText(R.string.tv_current_wifi_network1);
                                } else if (signal < 75) {
                                    tvSuggestView.setText(R.string.tv_current_wifi_network2);
                                } else if (signal < 80) {
                                    tvSuggestView.setText(R.string.tv_current_wifi_network3);
                                } else {
                                    tvSuggestView.setText(R.string.tv_current_wifi_network3);
                                }
                            }
                        } else {
                            int linkMode = wifiBean.getParams().getLinkMode();
                            // Other types hide the tips, switch and IP on cable, but the hint
                            // still follows the signal thresholds. A cable link reporting 0
                            // therefore shows network1, unlike type 10.
                            if (linkMode == 2) {
                                tvNetworkTypeView.setText(getString(R.string.net_type_Cable));
                                netTips.setVisibility(View.GONE);
                                netSwtch.setVisibility(View.GONE);
                                tvIp.setVisibility(View.GONE);
                            }
                            //其他
                            if (signal < 67) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network1);
                            } else if (signal < 75) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network2);
                            } else if (signal < 80) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            } else {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    @OnClick({R.id.breathing_wifi, R.id.bt_save_album})
    public void onClick(View view) {
        switch (view.getId()) {
            // The stored preference, icon and tag are always updated together, so the tag stays in
            // step with what was saved for this serial number.
            case R.id.breathing_wifi://打开和关闭呼吸灯标志
                String wifiTag = (String) breathingWifi.getTag();
                if ("on".equals(wifiTag)) {
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "off");
                    breathingWifi.setImageResource(R.mipmap.st_switch_off);
                    breathingWifi.setTag("off");
                } else {
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "on");
                    breathingWifi.setImageResource(R.mipmap.st_switch_on);
                    breathingWifi.setTag("on");
                }
                break;
            case R.id.bt_save_album:
                // The refresh button runs the same path as opening without a snapshot, including a
                // new server-address lookup.
                refreshWifiState();
                break;
        }

    }
    /**
     * @desc  刷新设备wifi
     */
    private void refreshWifiState() {
        loadingDialog.show();
        getDevEts();
        // The request is asynchronous; one of the two callback methods later closes the loading
        // dialog.
        baseInfoManager.GetDeviceBaseInfo(mDevicesBean.getSn());
    }

    public void dimiss() {
        // The null check covers a callback that arrives after onDestroy has cleared the dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (baseInfoManager != null) {
            // Releasing the manager after the dialog is dismissed ends the device query tied to
            // this screen. HomeActivity is then asked to refresh, presumably so its list reflects
            // changes made here.
            baseInfoManager.onRelease();
            baseInfoManager = null;
        }
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }


    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean bean) {
        dimiss();
        // The reply is cached as JSON under "device_wifi_signal" per serial number before it is
        // shown, so the cache is written even if rendering later fails inside setWifiSingal.
        SharedPreferUtils.write("device_wifi_signal", mDevicesBean.getSn(), new Gson().toJson(bean));
        setWifiSingal(bean);
    }

    @Override
    public void onGetDeviceBaseInfoCallBackErr() {
        dimiss();
        // On failure the views keep their earlier values; only the dialog is closed and an error
        // toast is shown.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }
}
