/*
 * Collects the Wi-Fi name and password that a device being added will use, then hands both to
 * AddSoundWaveActivity. On resume, until the user has picked a network, the name field is filled
 * from the phone's current connection unless that connection is 5 GHz. Tapping the name field
 * opens YuFanWifiMainActivity, and its pick comes back through onActivityResult. The shared flag
 * Constants.isAboutA guards each screen launch against repeats: it is set before an activity is
 * started and cleared in onResume and onStop. Back, by button or key, goes through a dialog whose
 * onCancel callback may call WifiUtils.removeSensorWifi before finishing.
 */
package com.prilalix.camera.activity.adddev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.personal.MobileWifiInfoActivity;
import com.prilalix.camera.dialog.CustomDialog;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.CustomTextView;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;
import com.yufan.wifi.cfg.utils.WifiUtils;

import java.util.List;

public class AddWifiLoginActivity extends Activity{

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first
     * create and after destruction.
     */
    private static AddWifiLoginActivity addWifiLoginActivity;

    @Bind(R.id.wifi_back)
    ImageView wifiBack;
    @Bind(R.id.wifi_title)
    LinearLayout wifiTitle;
    @Bind(R.id.wifi_top)
    RelativeLayout wifiTop;
    @Bind(R.id.wifi_check)
    LinearLayout wifiCheck;
    @Bind(R.id.wifi_users)
    EditText wifiUsers;
    @Bind(R.id.wifi_name_hint)
    ImageView wifiNameHint;
    @Bind(R.id.wifi_name_ll)
    LinearLayout wifiNameLl;
    @Bind(R.id.wifi_pwds)
    EditText wifiPwds;
    @Bind(R.id.wifi_pwd_hint)
    ImageView wifiPwdHint;
    @Bind(R.id.wifi_pwd_ll)
    LinearLayout wifiPwdLl;
    @Bind(R.id.wifi_tip)
    CustomTextView wifiTip;
    @Bind(R.id.wifi_go)
    Button wifiGo;
    @Bind(R.id.activity_wifi_login)
    RelativeLayout activityWifiLogin;
    @Bind(R.id.wifi_net)
    TextView wifiNet;

    /**
     * isHidden tracks whether the password is masked and starts true. isFrist stays true until the
     * user opens the network picker with Wi-Fi connected; after that, onResume no longer fills the
     * name.
     */
    private Boolean isHidden = true;
    private Boolean isFrist = true;
    /**
     * Absolute value of the last RSSI read by getSSid, so a reading of -60 dBm is kept as 60.
     */
    private int mRssi;
    private String mWifiName;

    Dialog dialog;
    private RuleAlertDialog ruleAlertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_login);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, wifiTop);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        addWifiLoginActivity = this;
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    public static AddWifiLoginActivity getInstance(){
        return addWifiLoginActivity;
    }


    /**
     * 获取手机链接的Wifi信号名称
     */
    private String getSSid(){
        LogUtil.i("wlog", "dsdadasdads");
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                mRssi = Math.abs(wi.getRssi());  //信号强度
                String ssid = wi.getSSID();
                // The platform reports a named network in double quotes, so "Home" becomes Home. A
                // value of two characters or fewer, or one without both quotes such as <unknown
                // ssid>, is returned unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    LogUtil.i("wlog111", ssid.substring(1, ssid.length() - 1));
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    LogUtil.i("wlog 222", ssid);
                    return ssid;
                }
            }
        }
        // Returned when there is no WifiManager or no connection info; onResume then writes this
        // empty text into the name field.
        return "";
    }


    /**
     * Reads the current connection's frequency in MHz and treats anything strictly between 4900
     * and 5900 as 5 GHz: 5180 gives true and 2437 gives false. If no frequency is found it stays
     * 0, and the result is false.
     */
    public boolean isWifi5G() {
        boolean is5G = true;
        int frequency = 0;

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        //判断版本高低
        if (Build.VERSION.SDK_INT > 21) {
            frequency = wifiInfo.getFrequency();
        } else {
            // Below that API level the frequency comes from the scan results. The quotes are
            // stripped from the connected SSID, and the first scan entry with the same SSID
            // supplies its frequency.
            String ssid1 = wifiInfo.getSSID();
            if(ssid1 != null && ssid1.length() > 2){
                String ssid = ssid1.substring(1, ssid1.length() - 1);
                List<ScanResult> scanResults = wifiManager.getScanResults();//获取周边热点
                for (ScanResult result : scanResults){
                    if (result.SSID.equals(ssid)) {
                        frequency = result.frequency;
                        break;
                    }
                }
            }
        }

        if (frequency > 4900 && frequency < 5900) {
            //是5Ghz Wi-Fi
            is5G = true;
        }else{
            is5G = false;
        }
        return is5G;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen reopens the launch guard that onClick and goNext set.
        Constants.isAboutA = false;
        // Skipped once a pick has been made, so the name that onActivityResult set before this
        // resume is not overwritten. On a 5 GHz connection the field is left as it is and a toast
        // explains why.
        if (isFrist) {
            if (isWifi5G()) {
                ToastUtils.MyToast(this.getString(R.string.connected_5g_wifi));
            } else {
                String singalName = getSSid();
                // <unknown ssid> is what WifiInfo reports when the name cannot be read, so it is
                // not copied into the field.
                if(!"<unknown ssid>".equals(singalName)){
                    wifiUsers.setText(singalName);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addWifiLoginActivity != null) {
            addWifiLoginActivity = null;
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @OnClick({R.id.wifi_pwd_hint, R.id.wifi_tip, R.id.wifi_go, R.id.wifi_users, R.id.wifi_name_hint, R.id.wifi_back,R.id.wifi_net})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_back://返回
                initDialog();
                break;
            case R.id.wifi_users://用户名
            case R.id.wifi_name_hint:
                // The shared guard blocks a second launch while one is pending. It stays true
                // until onResume or onStop resets it.
                if (!Constants.isAboutA) {
                    Constants.isAboutA = true;
                    // Only a connected Wi-Fi network counts as available. The picker then opens
                    // with selectAll set and request code 2000, which onActivityResult checks.
                    if (isNetworkAvailable()) {
                        isFrist = false;
                        Intent intent = new Intent(AddWifiLoginActivity.this, YuFanWifiMainActivity.class);
                        intent.putExtra("selectAll", true);
                        startActivityForResult(intent, 2000);
                    } else {
                        // Without Wi-Fi the toast is shown first, and the system Wi-Fi picker
                        // opens 500 ms later on the main thread. isFrist stays true, so the name
                        // is read again from the connection on the next resume.
                        ToastUtils.MyToastC(getResources().getString(R.string.add_nowifi));
                        //跳转到WiFi设置界面
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                startActivity(intent);
                            }
                        }, 500);
                    }
                }
                break;
            case R.id.wifi_pwd_hint://密码显示隐藏
                if (isHidden) {
                    isHidden = false;
                    wifiPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                } else {
                    isHidden = true;
                    wifiPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                }
                // Moves the cursor after the last character, so typing continues at the end once
                // the display changes.
                wifiPwds.setSelection(wifiPwds.getText().toString().length());
                break;
            case R.id.wifi_tip://提示信息
                if(dialog == null){
                    dialog = new CustomDialog(AddWifiLoginActivity.this,R.mipmap.sl_wifi_demand);
                }
                dialog.show();
                break;
            case R.id.wifi_go://下一步

                // Emptiness is judged on trimmed text, so a name of only spaces is rejected and a
                // password of only spaces needs confirmation. goNext still sends the untrimmed
                // text.
                if (TextUtils.isEmpty(wifiUsers.getText().toString().trim())) {
                    ToastUtils.MyToastC(getString(R.string.chect_wifi));
                } else if (TextUtils.isEmpty(wifiPwds.getText().toString().trim())) {
                    //1.如果wifi密码为空，则有风险确认
                    if(ruleAlertDialog == null){
                        // Built once with cancel disabled and then reused. Only the positive
                        // button goes on to goNext; the negative one has no listener of its own.
                        ruleAlertDialog = new RuleAlertDialog(this)
                                .builder()
                                .setCancelable(false)
                                .setTitle(getString(R.string.add_wifi_tip))
                                .setMsg(getString(R.string.add_wifi_title))
                                .setPositiveButton(getString(R.string.add_widi_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goNext();
                                    }
                                }).setNegativeButton(getString(R.string.label_cancel), null);

                    }
                    ruleAlertDialog.show();

                } else {
                    //2.wifi密码不为空
                    goNext();
                }
                break;
            case R.id.wifi_net://流量提醒
                if (!Constants.isAboutA) {
                    Constants.isAboutA = true;
                    Intent intent1 = new Intent(AddWifiLoginActivity.this, MobileWifiInfoActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    private void goNext(){
        // goNext can be reached from the button and from the confirm dialog, and the guard lets
        // only the first call start AddSoundWaveActivity.
        if (!Constants.isAboutA) {
            Constants.isAboutA = true;
            // When AddMultiDevActivity.ADD_DEV_TYPE equals Constants.TYPE_SENSOR, the extras also
            // carry devType set to sensor; otherwise only ssid and password are sent.
            if (Constants.TYPE_SENSOR.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {//连接门磁
                Intent intent = new Intent(AddWifiLoginActivity.this, AddSoundWaveActivity.class);
                intent.putExtra("ssid", wifiUsers.getText().toString());
                intent.putExtra("password", wifiPwds.getText().toString());
                intent.putExtra("devType", "sensor");
                startActivity(intent);
            } else {
                Intent intent = new Intent(AddWifiLoginActivity.this, AddSoundWaveActivity.class);
                intent.putExtra("ssid", wifiUsers.getText().toString());
                intent.putExtra("password", wifiPwds.getText().toString());
                startActivity(intent);
            }
            // Finishing removes this screen from the back stack, so leaving AddSoundWaveActivity
            // does not return here.
            finish();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Resets the guard whenever the screen leaves view, including after it has started another
        // activity, so taps work again on return.
        Constants.isAboutA = false;
    }

    AudioManager audio;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent yuFan) {
        super.onActivityResult(requestCode, resultCode, yuFan);
        // Only the result of request 2000 with result code 200 and data present is used. Any other
        // result, such as the user backing out of the picker, leaves the name field unchanged.
        if( requestCode == 2000 && resultCode ==200 && yuFan != null){
            mWifiName = yuFan.getStringExtra("wifiName");
            wifiUsers.setText(mWifiName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream, show the system volume UI and are consumed by the
        // final return. Keys other than volume and back go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: //调大音量加正
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_BACK:
                // The exit dialog is shown and the key is consumed here.
                initDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void initDialog() {
        // The dialog is built once, with type 3, and kept in customDialog; later calls only show
        // it again.
        if (customDialog == null) {
            customDialog = new CustomDialog(AddWifiLoginActivity.this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    // When the dialog's onCancel callback runs, a sensor add first calls
                    // WifiUtils.removeSensorWifi. The dialog is then dismissed and the activity
                    // finished.
                    if (AddMultiDevActivity.ADD_DEV_TYPE == Constants.TYPE_SENSOR) {
                        WifiUtils.removeSensorWifi(AddWifiLoginActivity.this);
                    }
                    customDialog.dismiss();
                    finish();
                }
            });
            // Showing is skipped while the activity is finishing, when attaching a dialog window
            // can fail.
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }


    /**
     * 判断网络是否可用
     */
    private boolean isNetworkAvailable() {
        // Returns true only for a connected Wi-Fi network. As a side effect Constants.netWakeType
        // becomes 1 for Wi-Fi and 0 for mobile data, and is left alone for other network types.
        // Any exception yields false.
        boolean isOK = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        Constants.netWakeType = 1;
                        isOK = true;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Constants.netWakeType = 0;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return isOK;
    }



    CustomDialog customDialog;
}
