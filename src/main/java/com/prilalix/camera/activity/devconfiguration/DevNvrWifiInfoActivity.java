/*
 * Shows a device's network details. A four-column grid holds the entries from an NVR info request,
 * a text view holds the address from a base-info request, and another holds a masked server
 * address read on a background thread. onCreate builds the grid and managers, reads the device
 * from the intent, then runs the same refresh as the button. The loading dialog closes only after
 * both request callbacks, success or error, have set their flags; the server lookup runs outside
 * that gate and skips view work once the screen is destroyed.
 */
package com.prilalix.camera.activity.devconfiguration;

import RENVERA.MNJni;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.dev.config.NvrInfoManager;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.NvrWifiAdapter;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.StartdevLive;

public class DevNvrWifiInfoActivity extends BaseActivity implements DevSetInterface.NVRIPCInfoCallBack, DevSetInterface.DeviceBaseInfoCallBack {
    private String TAG = DevNvrWifiInfoActivity.class.getSimpleName();
    @Bind(R.id.vnrWifiLay)
    RecyclerView vnrWifiLay;
    @Bind(R.id.tv_wifi)
    TextView tvWifi;
    @Bind(R.id.bt_save_album)
    Button btSaveAlbum;
    @Bind(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;
    @Bind(R.id.net_type)
    TextView netType;
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    NvrWifiAdapter mAdapter;
    DevicesBean mDevice;
    private DeviceBaseInfoManager baseInfoManager;
    private NvrInfoManager nvrInfoManager;
    LoadingDialog loadingDialog;

    /**
     * Static, so every instance of this screen shares it; onCreate resets it, onDestroy sets it,
     * and the background server lookup checks it before touching views.
     */
    private static boolean isBackFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_nvr_wifi_info);
        setTvTitle(getString(R.string.tv_device_network_information));
        isBackFinished = false;
        vnrWifiLay.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new NvrWifiAdapter(DevNvrWifiInfoActivity.this, null);
        mAdapter.openLoadAnimation(false);

        vnrWifiLay.setAdapter(mAdapter);
        loadingDialog = new LoadingDialog(this);
        nvrInfoManager = new NvrInfoManager(this);
        baseInfoManager = new DeviceBaseInfoManager(this);

        // The intent must carry this extra; onViewClicked, called next, reads its serial number
        // straight away.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        onViewClicked();
    }

    /**
     * Completion flags for the two requests; each refresh clears both, and each is set by its own
     * success or error callback.
     */
    private boolean reqNvrInfoFinished = false;
    private boolean reqBaseInfoFinished = false;

    @OnClick(R.id.bt_save_album)
    public void onViewClicked() {
        loadingDialog.show();
        reqNvrInfoFinished = false;
        reqBaseInfoFinished = false;
        // Both managers were built with this activity as their listener, so the results arrive in
        // the callback methods below rather than as return values.
        nvrInfoManager.getNVRIPCInfo(mDevice.getSn(), new int[]{0, 1, 2, 3});
        baseInfoManager.GetDeviceBaseInfo(mDevice.getSn());
        getDevEts();
    }

    private void getDevEts() {
        new Thread(() -> {
            StartdevLive.goLink(mDevice.getSn());
            try {
                // Waits 400 ms after goLink before asking for the server info, and does so off the
                // UI thread so the screen does not stall.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.runOnUiThread(() -> {
                // Skips all view work if onDestroy has already run by the time this runnable
                // executes.
                if (!isBackFinished) {
                    MNJni.MNServerInfo mnServerInfoDEN = MNJni.GetDeviceServerInfo(mDevice.getSn(), new MNJni.MNServerInfo());
                    LogUtil.i(TAG, "MNServerInfo dev EtsIP:" + mnServerInfoDEN.EtsIP);
                    LogUtil.i(TAG, "MNServerInfo dev IdmIP:" + mnServerInfoDEN.IdmIP);
                    LogUtil.i(TAG, "MNServerInfo dev p2p type:" + mnServerInfoDEN.P2pType);
                    String IdmDomain = mnServerInfoDEN.IdmDomain;
                    String EtsDomain = mnServerInfoDEN.EtsDomain;
                    LogUtil.i(TAG, "MNServerInfo dev ets domain:" + EtsDomain);
                    LogUtil.i(TAG, "MNServerInfo dev idm domain:" + IdmDomain);
                    String EtsIP = mnServerInfoDEN.EtsIP;
                    // Replacing null with a literal keeps isLegalIp and the later split from
                    // receiving null.
                    if (EtsIP == null) EtsIP = "null";
                    if (PatternVerify.isLegalIp(EtsIP)) {
                        String[] ipSqlit = EtsIP.split("\\.");
                        String pwdIp = ipSqlit[0] + ".*.*." + ipSqlit[3];
                        tvConnectServerView.setText(pwdIp);
                    } else
                        tvConnectServerView.setText(getString(R.string.net_not_get));
                }
            });
        }).start();

    }


    @Override
    public void onNVRIPCInfoCallBack(NVRIPCInfoBean bean) {
        if (bean.getParams() != null) {
            // A null parameter list leaves the grid showing whatever it held before.
            mAdapter.setData(bean.getParams());
        }
        reqNvrInfoFinished = true;
        isFinished();
    }

    @Override
    public void onNVRIPCInfoCallBackErr() {
        reqNvrInfoFinished = true;
        isFinished();
        // The flag is set even on error so the dialog can still close once the other request
        // returns.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * No set request is issued from this screen, so the set callbacks do nothing.
     */
    @Override
    public void onSetNVRIPCInfoCallBack(NVRIPCResultBean bean) {

    }

    @Override
    public void onSetNVRIPCInfoCallBackErr() {

    }


    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean bean) {
        // The address is shown only when the result flag is true and parameters are present;
        // otherwise the view keeps its text, but the flag is still set.
        if (bean.isResult()) {
            if (bean.getParams() != null) {
                String ipAddr = bean.getParams().getIpAddr(); //NVR IP地址
                tvNetworkDelayView.setText(ipAddr);
            }
        }
        reqBaseInfoFinished = true;
        isFinished();
    }

    @Override
    public void onGetDeviceBaseInfoCallBackErr() {
        reqBaseInfoFinished = true;
        isFinished();
    }

    /**
     * Runs after every callback, so whichever of the two requests answers last dismisses the
     * dialog.
     */
    private void isFinished() {
        if (reqNvrInfoFinished && reqBaseInfoFinished && loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the managers are released so a pending server-lookup runnable leaves the
        // views alone.
        isBackFinished = true;
        if (loadingDialog != null)
            loadingDialog.dismiss();

        if (nvrInfoManager != null) {
            nvrInfoManager.onRelease();
            nvrInfoManager = null;
        }

        if (baseInfoManager != null) {
            baseInfoManager.onRelease();
            baseInfoManager = null;
        }
    }
}
