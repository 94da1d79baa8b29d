/*
 * Shows whether the phone is online over Wi-Fi or mobile data, names the server host, and rates
 * the link quality. onCreate runs getSignalInfo, which classifies the active network and starts
 * checkConnect. checkConnect sends one HTTP request to ServerApi.HOST per second for three rounds.
 * Each request is wrapped in DeviceBandwidthSampler sampling, and its response, like every
 * ConnectionClassManager state change while the activity is resumed, calls setWifiInfi to map the
 * current quality to status and suggestion texts. The isBack flag, set on back press or destroy,
 * stops both the polling chain and any later text updates.
 */
package com.prilalix.camera.activity.personal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.RippleView;
import com.prilalix.camera.widget.progress.ZProgressHUD;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MobileWifiInfoActivity extends BaseActivity implements ConnectionClassManager.ConnectionClassStateChangeListener {
    @Bind(R.id.tv_net_state)
    TextView tvNetState;
    @Bind(R.id.tv_take_about)
    TextView tvTakeAbout;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.view_3)
    View view3;
    @Bind(R.id.pippleView)
    RippleView pippleView;
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;//延迟
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;//连接服务器
    @Bind(R.id.tv_suggest_view)
    TextView tvSuggestView;
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;//网络类型
    @Bind(R.id.ll_singnal_lay)
    RelativeLayout llSingnalLay;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    /**
     * Configured with a refreshing message in onCreate. It is dismissed only through dimiss().
     */
    private ZProgressHUD zProgressHUD;
    private WifiSignBean mWifiSignBean;
    private DevicesBean mDevicesBean;
    private String TAG = MobileWifiInfoActivity.class.getSimpleName();
    /**
     * Written as a side effect of isNetworkAvailable: true for TYPE_MOBILE and false for
     * TYPE_WIFI. It is read straight after that call in getSignalInfo.
     */
    private boolean isMobileSignal = false;
    /**
     * Once true, it stops the polling chain and blocks setWifiInfi from writing to views of an
     * activity that is closing.
     */
    private boolean isBack = false;
    /**
     * Number of probe rounds still to run. getSignalInfo resets it to 3, and checkConnect counts
     * it down.
     */
    private int checkCound=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mobile_wifi_info);
        setTvTitle(getString(R.string.tv_network_information));
        zProgressHUD = ZProgressHUD.getInstance(this);
        zProgressHUD.setMessage(getString(R.string.refreshing));
        getSignalInfo();
        String IPSer = ServerApi.HOST.split("//")[1];
        tvConnectServerView.setText(IPSer);
        pippleView.setVisibility(View.GONE);
        tvTakeAbout.setVisibility(View.GONE);
        tvNetState.setVisibility(View.VISIBLE);
        llOtherInfo.setVisibility(View.VISIBLE);
    }

    private void getSignalInfo() {
        if (isNetworkAvailable()) {
            // Relies on isNetworkAvailable having just updated isMobileSignal. On Wi-Fi the status
            // text is left for setWifiInfi to fill in from the bandwidth quality.
            if (isMobileSignal) {
                tvNetState.setText(getString(R.string.mobile_network));
                tvNetworkTypeView.setText(getString(R.string.mobile_network));
                tvSuggestView.setText(R.string.tv_current_wifi_network4);
            } else {
                tvNetworkTypeView.setText(getString(R.string.tv_network_type_1));
            }
            checkCound = 3;
            checkConnect();
        } else {
            tvNetState.setText(getString(R.string.no_mobile_network));
            tvNetworkTypeView.setText(getString(R.string.no_mobile_network));
            tvSuggestView.setText(R.string.no_mobile_network_try);
        }
    }

    private void checkConnect() {
        if (!isBack) {
            // With checkCound starting at 3, requests go out at about 0 s, 1 s and 2 s. At about 3
            // s the counter is 0, so getSignalInfoFinished is called and no further callback is
            // posted.
            if (checkCound == 0) {
                getSignalInfoFinished();
            } else {
                checkCound--;
                startCh();
                // Posting to the main looper keeps every round on the UI thread. The delay spaces
                // the probes one second apart so the sampler can collect a sample for each.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkConnect();
                    }
                }, 1000);
            }
        }
    }

    private void startCh() {
        // A new client is built for every probe. The request only downloads HOST so that the
        // bandwidth sampler has traffic to measure.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(ServerApi.HOST).build();
        // Sampling starts before the call is enqueued and is stopped in both callbacks, so each
        // probe opens and closes exactly one sampling window.
        DeviceBandwidthSampler.getInstance().startSampling();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                DeviceBandwidthSampler.getInstance().stopSampling();
                Log.e("MainActivity", "OkHttpClient onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs these callbacks off the main thread. setWifiInfi switches back to
                // the UI thread before it touches any view.
                DeviceBandwidthSampler.getInstance().stopSampling();
                setWifiInfi();
            }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Quality changes are only delivered between onResume and onPause. The three manual probes
        // still refresh the texts through onResponse.
        ConnectionClassManager.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConnectionClassManager.getInstance().remove(this);
    }


    @Override
    public void onBandwidthStateChange(ConnectionQuality connectionQuality) {
        setWifiInfi();//每次发生了状态改变，就设置状态就OK了，无论状态是否改变
    }

    public void setWifiInfi() {
        // Both OkHttp and the bandwidth listener can call this from background threads, so all
        // view updates are posted to the UI thread.
        runOnUiThread(() -> {
            if (!isBack){
                ConnectionQuality connectionQuality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
                double downloadKBitsPerSecond =ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();

                Log.e("MainActivity", "OkHttpClient connectionQuality : " + connectionQuality+" , downloadKBitsPerSecond : "+downloadKBitsPerSecond +" kb/s");

                String bandwidthState = connectionQuality.toString();
                Log.i("MainActivity", "bandwidthState : " + bandwidthState);
                // Only the quality names GOOD and EXCELLENT get their own texts. Every other name,
                // such as POOR, MODERATE or UNKNOWN, falls through to the lowest-level texts.
                if ("GOOD".equals(bandwidthState)) {
                    tvNetState.setText(getString(R.string.tv_current_wifi_network2_1));
                    tvSuggestView.setText(R.string.tv_current_wifi_network2);
                } else if ("EXCELLENT".equals(bandwidthState)) {
                    tvNetState.setText(getString(R.string.tv_current_wifi_network3_1));
                    tvSuggestView.setText(R.string.tv_current_wifi_network3);
                } else {
                    tvNetState.setText(getString(R.string.tv_current_wifi_network1_1));
                    tvSuggestView.setText(R.string.tv_current_wifi_network1);
                }
            }
        });
    }

    public void getSignalInfoFinished() {
    }

    private boolean isNetworkAvailable() {
        boolean result = false;
        try {
            // Returns true only for a connected Wi-Fi or mobile network. Any other connected type,
            // a null active network, or an exception returns false.
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo netinfo = connectivity.getActiveNetworkInfo();
                if (netinfo != null && netinfo.isConnected()) {
                    if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // WIFI方式
                        isMobileSignal = false;
                        result = true;
                    } else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // 手机网络方式
                        isMobileSignal = true;

                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    private void setWifiSingal(int signal) {
        LogUtil.i(TAG, "signal : " + signal);
        // Maps a numeric level to three bands. For example, 0 or 1 gives the level-1 texts, 2
        // gives level 2, and 3 or more gives level 3.
        if (signal < 2) {
            tvNetState.setText(getString(R.string.tv_current_wifi_network1_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network1);
        } else if (signal < 3) {
            tvNetState.setText(getString(R.string.tv_current_wifi_network2_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network2);
        } else {
            tvNetState.setText(getString(R.string.tv_current_wifi_network3_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network3);
        }
    }

    @Override
    protected void onDestroy() {
        // Zeroing the counter and setting isBack means any callback posted by checkConnect, or any
        // late HTTP response, does nothing after destruction.
        checkCound=0;
        isBack = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops polling as soon as back is pressed, then lets the base class handle the key as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkCound=0;
            isBack = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick() {

    }

    public void dimiss() {
        // Posted to the UI thread so that it can be called from a network callback.
        runOnUiThread(() -> {
            zProgressHUD.dismiss();
        });
    }
}
