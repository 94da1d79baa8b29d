/*
 * Lets the user choose how a device joins the network: over WiFi with an SSID and password, or
 * wired using a stored serial number. Every tap goes to onClick, which records the choice in
 * netTip (1 for WiFi, 2 for wired) and updates the highlight on both option rows. The WiFi path
 * checks the inputs and hands the SSID and password to the sound-wave screen. The wired path first
 * asks DevInfoHelper for the device state; its onSuccState then calls AddDevHelper.addDeviceData,
 * whose onSucc picks the success, warning or failure screen. The shared Constants.isAboutA flag
 * blocks a second screen launch until onResume or onStop clears it.
 */
package com.prilalix.camera.activity.adddev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.DevInfoStateBean;
import com.prilalix.camera.dialog.CustomDialog;
import com.prilalix.camera.presenter.AddDevHelper;
import com.prilalix.camera.presenter.DevInfoHelper;
import com.prilalix.camera.presenter.viewinface.AddDevView;
import com.prilalix.camera.presenter.viewinface.DevStateView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.CustomTextView;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.StartdevLive;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;
import com.yufan.wifi.cfg.utils.WifiUtils;

import java.util.List;

public class AddPTwoNetWorkActivity extends Activity implements AddDevView, DevStateView {
    @Bind(R.id.wifi_back)
    ImageView wifiBack;
    @Bind(R.id.wifi_title)
    LinearLayout wifiTitle;
    @Bind(R.id.wifi_top)
    RelativeLayout wifiTop;
    @Bind(R.id.p2_wifi_c)
    ImageView p2WifiC;
    @Bind(R.id.wifi_users)
    EditText wifiUsers;
    @Bind(R.id.wifi_name_hint)
    ImageView wifiNameHint;
    @Bind(R.id.wifi_pwds)
    EditText wifiPwds;
    @Bind(R.id.wifi_pwd_hint)
    ImageView wifiPwdHint;
    @Bind(R.id.p2_wifi)
    LinearLayout p2Wifi;
    @Bind(R.id.p2_wired_c)
    ImageView p2WiredC;
    @Bind(R.id.p2_wired)
    LinearLayout p2Wired;
    @Bind(R.id.wifi_tip)
    CustomTextView wifiTip;
    @Bind(R.id.wifi_go)
    Button wifiGo;
    /**
     * Registers the device and reports back through the onSucc/onError callbacks of AddDevView.
     */
    AddDevHelper addDevHelper;
    /**
     * Fetches the device's online state and reports back through onSuccState/onError of
     * DevStateView.
     */
    private DevInfoHelper devInfoHelper;
    LoadingDialog loadingDialog;
    /**
     * True while the password is masked. Each tap on the password hint icon flips it.
     */
    private Boolean isHidden = true;
    CustomDialog customDialog;
    InputMethodManager imm;
    /**
     * Absolute RSSI, stored as a side effect of getSSid. For example, -55 dBm is stored as 55.
     */
    private int mRssi;
    /**
     * Stays true until the user opens the WiFi picker. After that, onResume no longer overwrites
     * the chosen SSID with the current connection.
     */
    private Boolean isFrist = true;
    /**
     * Dialog for the WiFi requirements hint. It is built on the first tap of wifi_tip and reused
     * afterwards.
     */
    Dialog dialog;
    /**
     * Set by onSuccState before the device is added. onSucc reads it to decide whether to start
     * the live link.
     */
    boolean isOnline;
    /**
     * 1 means WiFi setup and 2 means wired setup. It is also passed to the failure screen.
     */
    private int netTip = 1;
    //定义AudioManager 音量
    AudioManager audio;
    private RuleAlertDialog ruleAlertDialog;
    private String mWifiName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(R.layout.activity_ptwo);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        // Uses wifiTop, so it must run after bind has filled that field.
        StatusBarUtil.setPaddingSmart(this, wifiTop);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        addDevHelper = new AddDevHelper(this);
        devInfoHelper = new DevInfoHelper(this);
        // Runs on every layout pass. It compares the root view's height with the bottom of the
        // visible window frame. For example, a height of 1920 with r.bottom at 1100 leaves 820
        // pixels covered, which is over 200, so the WiFi option is selected. This covers the case
        // where typing into a field brings up an on-screen keyboard.
        wifiPwds.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            wifiPwds.getWindowVisibleDisplayFrame(r);
            int height = wifiPwds.getRootView().getHeight();
            if (height - r.bottom > 200) {
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
            }
        });
        // If this lookup fails, imm stays null. The wired case in onClick catches the resulting
        // exception when it tries to hide the keyboard.
        try {
            imm = (InputMethodManager) getSystemService(AddPTwoNetWorkActivity.this.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launch gate so screen launches blocked before leaving are allowed again on
        // return.
        Constants.isAboutA = false;
        if (isNetworkAvailable()) {
            if (isFrist) {
                // On a 5 GHz network the SSID is not filled in and a toast is shown instead. The
                // SSID is filled only when the network check reports WiFi.
                if (isWifi5G()) {
                    ToastUtils.MyToast(getString(R.string.connected_5g_wifi));
                } else {
                    wifiUsers.setText(getSSid());
                }
            }
        }
    }

    /**
     * Returns the current connection's SSID without the surrounding quotes the platform adds. For
     * example, "\"Home\"" becomes Home. A bare name of two or fewer characters is returned
     * unchanged. Returns an empty string when there is no WiFi manager or connection info.
     */
    private String getSSid() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                mRssi = Math.abs(wi.getRssi());
                String ssid = wi.getSSID();
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        return "";
    }

    /**
     * Finds the current channel frequency in MHz and treats anything strictly between 4900 and
     * 5900 as 5 GHz. For example, 5180 gives true and 2437 gives false.
     */
    public boolean isWifi5G() {
        int freq = 0;
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Above API 21 the frequency is read directly. Otherwise it comes from the first scan
        // result whose SSID matches. If nothing matches, freq stays 0 and the result is false.
        if (Build.VERSION.SDK_INT > 21) {
            freq = wifiInfo.getFrequency();
        } else {
            String ssid = wifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                // Always strips the first and last character, assuming the SSID is quoted.
                String ssidTemp = ssid.substring(1, ssid.length() - 1);
                final List<ScanResult> scanResults = wifiManager.getScanResults();
                for(final ScanResult scanResult : scanResults) {
                    if(scanResult.SSID.equals(ssidTemp)) {
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }
        return freq > 4900 && freq < 5900;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the gate here too means a launch that leaves this screen does not keep the flag
        // set.
        Constants.isAboutA = false;
    }

    @OnClick({R.id.wifi_back, R.id.wifi_pwd_hint, R.id.p2_wifi, R.id.p2_wifi_c, R.id.wifi_users, R.id.wifi_name_hint, R.id.p2_wired_c, R.id.p2_wired
            , R.id.wifi_tip, R.id.wifi_go})
    public void onClick(View view) {
        // Every tap except back, tip and go selects an option row as well. All taps on the name or
        // password controls force WiFi mode, and the wired rows set mode 2.
        switch (view.getId()) {
            case R.id.p2_wifi:
            case R.id.p2_wifi_c:
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                break;
            case R.id.wifi_users:
            case R.id.wifi_name_hint:
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                // The flag is set before launching, so a second quick tap does nothing until
                // onResume or onStop resets it.
                if (!Constants.isAboutA) {
                    Constants.isAboutA = true;
                    if (isNetworkAvailable()) {
                        // Stops onResume from replacing the picked name when this activity comes
                        // back into view.
                        isFrist = false;
                        Intent intent = new Intent(this, YuFanWifiMainActivity.class);
                        intent.putExtra("selectAll", true);
                        // Request code 2000 is matched in onActivityResult.
                        startActivityForResult(intent, 2000);
                    } else {
                        ToastUtils.MyToastC(getResources().getString(R.string.add_nowifi));
                        // The 500 ms delay lets the no-WiFi toast show before the system WiFi
                        // picker opens.
                        android.os.Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                                AddPTwoNetWorkActivity.this.startActivity(intent);
                            }
                        }, 500);
                    }
                }
                break;
            case R.id.p2_wired:
            case R.id.p2_wired_c:
                try {
                    // Hides the keyboard first. Otherwise the layout listener would see the
                    // keyboard still open and switch back to WiFi mode.
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                netTip = 2;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                break;
            case R.id.wifi_pwd_hint:
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                if (isHidden) {
                    isHidden = false;
                    wifiPwds.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                } else {
                    isHidden = true;
                    wifiPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                }
                // Moves the cursor to the end of the text after the display mode changes.
                wifiPwds.setSelection(wifiPwds.getText().toString().length());
                break;
            case R.id.wifi_back:
                initDialog();
                break;
            case R.id.wifi_tip:
                // Built once, then reused on later taps.
                if (dialog == null) {
                    dialog = new CustomDialog(this, R.mipmap.sl_wifi_demand);
                }
                dialog.show();
                break;
            case R.id.wifi_go:
                // In WiFi mode, a missing WiFi connection sends the user to the system picker
                // instead of continuing.
                if (netTip == 1) {
                    if (isNetworkAvailable()) {
                        initWifiConnect();
                    } else {
                        if (!Constants.isAboutA) {
                            Constants.isAboutA = true;
                            ToastUtils.MyToastC(getResources().getString(R.string.add_nowifi));
                            android.os.Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                                    AddPTwoNetWorkActivity.this.startActivity(intent);
                                }
                            }, 500);
                        }
                    }
                } else if (netTip == 2) {
                    //有线连接
                    if (!"".equals(Constants.TYPE_P2_SN)) {
                        // Shows the loading dialog before the state query. onSuccState, onError
                        // and the failure paths dismiss it. The query goes through devInfoHelper,
                        // although the null check is on addDevHelper.
                        if (addDevHelper != null) {
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog(this);
                            }
                            loadingDialog.show();
                            // Later callbacks use Constants.sn, so it must be set before the
                            // query.
                            Constants.sn = Constants.TYPE_P2_SN;
                            //有线连接添加设备
                            devInfoHelper.getDevInfo(Constants.sn);
                        }
                    }else {
                        if (!Constants.isAboutA) {
                            Constants.isAboutA = true;
                            //没有P2设备序列号,需要扫描二维码
                            Intent intent = new Intent(this, AddQRcodeActivity.class);
                            // Extra value 10 tells the scan screen it was opened for this device
                            // type. This screen finishes, so scanning starts the flow again.
                            intent.putExtra("isPTwoType", 10);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //wifi 连接
    private void initWifiConnect() {
        // The SSID must not be blank after trimming. A blank password only needs confirmation,
        // through a dialog that is built once and then reshown.
        if (TextUtils.isEmpty(wifiUsers.getText().toString().trim())) {
            ToastUtils.MyToast(getString(R.string.chect_wifi));
        } else {
            if (TextUtils.isEmpty(wifiPwds.getText().toString().trim())) {
                if (ruleAlertDialog == null) {
                    ruleAlertDialog = new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.add_wifi_tip))
                            .setMsg(getString(R.string.add_wifi_title))
                            .setPositiveButton(getString(R.string.add_widi_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goNext();
                                }
                            }).setNegativeButton(getString(R.string.label_cancel), null);
                }
                ruleAlertDialog.show();
            } else {
                goNext();
            }
        }
    }

    /**
     * Passes the SSID and password untrimmed, exactly as typed. The activity finishes even when
     * the gate blocks the launch.
     */
    private void goNext() {
        if (!Constants.isAboutA) {
            Constants.isAboutA = true;
            Intent intent = new Intent(this, AddSoundWaveActivity.class);
            intent.putExtra("ssid", wifiUsers.getText().toString());
            intent.putExtra("password", wifiPwds.getText().toString());
            startActivity(intent);
        }
        finish();
    }

    /**
     * Asks for confirmation before leaving. On cancel, it removes the sensor WiFi configuration
     * when the device type being added is a sensor, then closes the screen. The dialog is created
     * once, and isFinishing prevents showing it on a closing activity.
     */
    private void initDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    if (Constants.TYPE_SENSOR.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {
                        WifiUtils.removeSensorWifi(AddPTwoNetWorkActivity.this);
                    }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 200 from the picker launched with request 2000. The returned
        // name replaces the SSID field.
        if (requestCode == 2000 && resultCode == 200) {
            if (data != null) {
                LogUtil.i("HJZ", data.getStringExtra("wifiName"));
                mWifiName = data.getStringExtra("wifiName");
                wifiUsers.setText(mWifiName);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and shows the leave confirmation instead of closing the screen at
            // once.
            case KeyEvent.KEYCODE_BACK:
                initDialog();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys are consumed and set the music stream directly, with a sound and the
                // system volume bar.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                //含音量控制条
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                //含音量控制条
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        // Releases the helper and the loading dialog so neither outlives the activity.
        if (addDevHelper != null) {
            addDevHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onSucc(BaseBean result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (result != null) {
            if (result.getCode() == 2000) {
                ToastUtils.MyToastC(getString(R.string.add_addsuccess));
                //P2上线
                if (!isOnline) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            StartdevLive.goLink(Constants.sn, false);
                        }
                    }).start();
                }
                AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_P2;
                Intent intent = new Intent(this, AddDeviceSucActivity.class);
                startActivity(intent);
                // The stored serial is cleared only on the 2000 and 5001 paths. The failure paths
                // keep it, so a retry of the wired path can reuse it.
                Constants.TYPE_P2_SN = "";
                finish();
            } else if (result.getCode() == 5001) {
                Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
                intent.putExtra("devSn", Constants.sn);
                startActivity(intent);
                Constants.TYPE_P2_SN = "";
                finish();
            } else {

                Intent intent = new Intent(this, AddDeviceFailedActivity.class);
                intent.putExtra("netTip", netTip);
                startActivity(intent);
                finish();
            }
        } else {

            Intent intent = new Intent(this, AddDeviceFailedActivity.class);
            intent.putExtra("netTip", netTip);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        // Any helper error is handled like a failed state check.
        initDevLineStateFailed();
    }

    @Override
    public void onSuccState(DevInfoStateBean devInfoStateBean) {
        if (devInfoStateBean != null) {
            if ("invalid sn".equals(devInfoStateBean.getMsg())) {
                LogUtil.i("DevInfoHelper", "invalid sn");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.MyToastCenter(getString(R.string.qr_invalid));
            } else {
                if (devInfoStateBean.getCode() == 2000) {
                    if (devInfoStateBean.getOnline() == 0) {
                        //离线
                        isOnline = false;
                        if (addDevHelper != null) {
                            addDevHelper.addDeviceData(Constants.TYPE_P2_SN, Constants.VN, 2, Constants.Lon, Constants.Lat);
                        }
                    } else {
                        //在线
                        isOnline = true;
                        if (addDevHelper != null) {
                            addDevHelper.addDeviceData(Constants.TYPE_P2_SN, Constants.VN, 2, Constants.Lon, Constants.Lat);
                        }
                    }
                } else {
                    initDevLineStateFailed();
                }
            }
        } else {
            initDevLineStateFailed();
        }
    }

    /**
     * Dismisses any loading dialog, reports the problem, and moves to the failure screen with the
     * current netTip.
     */
    private void initDevLineStateFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastC(getString(R.string.net_noperfect));
        Intent intent = new Intent(this, AddDeviceFailedActivity.class);
        intent.putExtra("netTip", netTip);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only for a connected WiFi network, and sets Constants.netWakeType to 1 in that
     * case. A mobile connection sets netWakeType to 0 but still returns false. Having no network,
     * or any exception, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager;
        boolean available = false;
        try {
            manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo net_info = manager.getActiveNetworkInfo();
                if (net_info != null && net_info.isConnected()) {
                    if (net_info.getType() == ConnectivityManager.TYPE_WIFI) {
                    /*当前已连接了wifi*/
                        available = true;
                        Constants.netWakeType = 1;
                    } else if (net_info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    /*当前已连接了移动运营商，比如 中国移动**/
                        Constants.netWakeType = 0;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return available;
    }
}
