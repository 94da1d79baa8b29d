/*
 * Runs the acoustic pairing step for adding a camera or sensor. onCreate encodes the Wi-Fi SSID
 * and password, plus a user tag, into strings that VoicePlayer plays as tones; for sensors it
 * sends the Wi-Fi config through MNJni instead. A 100-second countdown advances the progress bar
 * until the device reports through OnRequestToBindDevice, whose bind state either starts a server
 * registration through AddDevHelper (handled in onSucc/onError) or leads straight to a result
 * screen. Background callbacks post numbered messages to MyHandler, which changes screens on the
 * main thread. The static Constants.isSDKETSCallBack flag lets one device callback through until
 * onDestroy resets it.
 */
package com.prilalix.camera.activity.adddev;

import RENVERA.MNBindDevProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNBindDeviceFace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.GlideApp;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.BindDevBeean;
import com.prilalix.camera.dialog.CustomDialog;
import com.prilalix.camera.presenter.AddDevHelper;
import com.prilalix.camera.presenter.viewinface.AddDevView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.CountDownTimerUtils;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.SaundProgressBar;
import com.prilalix.camera.widget.MTimerTask;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.yufan.wifi.cfg.utils.WifiUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class AddSoundWaveActivity extends Activity implements VoicePlayerListener, IMNBindDeviceFace, AddDevView {

    /**
     * Set in onCreate and returned by getInstance, so code outside the activity can reach the
     * running screen.
     */
    private static AddSoundWaveActivity mActivity;
    private AddDevHelper addDevHelper;
    private String devType;
    String strSdk;
    private RuleAlertDialog ruleAlertDialog;
    MTimerTask mTimerTask;

    @Bind(R.id.receive_back)
    ImageView receiveBack;
    @Bind(R.id.receive_title)
    LinearLayout receiveTitle;
    @Bind(R.id.receive_top)
    RelativeLayout receiveTop;
    @Bind(R.id.send_before)
    LinearLayout sendBefore;
    @Bind(R.id.send_end)
    LinearLayout sendEnd;
    @Bind(R.id.connect_times)
    TextView connectTimes;
    @Bind(R.id.iv_whait)
    ImageView ivWhait;
    @Bind(R.id.iv_volume)
    ImageView ivVolume;
    @Bind(R.id.next_ok)
    Button nextOk;
    @Bind(R.id.pro)
    SaundProgressBar pro;
    @Bind(R.id.add_tip_img)
    LinearLayout addTipImg;
    @Bind(R.id.sending)
    TextView sending;
    String ssid;
    String password;
    AudioManager audio;
    String encodedSsid;
    String encodedUserTip;
    String deviceSn;

    /**
     * Bind state from the accepted device callback. It stays 0 until one arrives and is copied
     * into the failure-page codes.
     */
    int bindState;

    /**
     * Music-stream volume divided by its maximum. For example, 3 of 15 gives 0.2, which still
     * triggers the raise-volume toast.
     */
    double volumeRatio;

    private int CODE_FREQUENCY[] = new int[23];

    protected MyHandler mViewHandler = new MyHandler(this);

    /**
     * True while a tone sequence is queued or playing. It blocks further volume taps until the
     * second onPlayEnd clears it.
     */
    public boolean ISBTN;

    public VoicePlayer player;

    /**
     * Set once the waiting phase starts (sensor path or confirmed dialog), so a later onPlayEnd no
     * longer reveals sendEnd.
     */
    boolean isC = false;

    final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    CustomDialog customDialog;

    static {
        // Loads the native voiceRecog library once, when the class is initialised, before onCreate
        // runs.
        System.loadLibrary("voiceRecog");
    }

    /**
     * Holds the activity only weakly, so queued messages don't keep a closed screen in memory;
     * handleMessage ignores messages once the activity is gone. Message codes: 1 means the device
     * answered, 0 an empty answer, 2 bind state 3001, 3 bind state 3002, 4 any other bind state,
     * 100 a full bar, and 6001 a failed sensor config send.
     */
    private static class MyHandler extends android.os.Handler {
        private final WeakReference<AddSoundWaveActivity> mConText;

        public MyHandler(AddSoundWaveActivity activity) {
            mConText = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mConText.get() != null) {
                if (msg.what == 1) {
                    if (mConText.get().ruleAlertDialog != null)
                        mConText.get().ruleAlertDialog.setDismiss();
                    // Once the bar is at 100, countdown ticks return early, so it stays full.
                    mConText.get().pro.setProgress(100);
                    ToastUtils.MyToastCenter(mConText.get().getString(R.string.bing_dev));
                } else if (msg.what == 0) {
                    if (mConText.get().ruleAlertDialog != null)
                        mConText.get().ruleAlertDialog.setDismiss();
                    Intent intent = new Intent(new Intent(mConText.get(), AddDeviceOtherFailedActivity.class));
                    intent.putExtra("code", "bindState null");
                    mConText.get().startActivity(intent);
                    mConText.get().finish();

                } else if (msg.what == 2) {
                    mConText.get().startActivity(new Intent(mConText.get(), AddDeviceExclamationActivity.class));
                    mConText.get().finish();
                } else if (msg.what == 3) {
                    // The serial reaches the success screen through the static Constants.sn, not
                    // through an Intent extra.
                    Constants.sn = mConText.get().deviceSn;
                    mConText.get().startActivity(new Intent(mConText.get(), AddDeviceSucActivity.class));
                    mConText.get().finish();
                } else if (msg.what == 4) {
                    //提示其他错误
                    Intent intent = new Intent(new Intent(mConText.get(), AddDeviceOtherFailedActivity.class));
                    intent.putExtra("code", "bindState code:" + mConText.get().bindState);
                    mConText.get().startActivity(intent);
                    mConText.get().finish();
                } else if (msg.what == 100) {
                    mConText.get().pro.setProgress(100);
                } else if (msg.what == 6001) {
                    mConText.get().bindSensorResult(6001);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for device bind callbacks before the UI is built, so OnRequestToBindDevice can
        // arrive from here on; onDestroy unregisters.
        MNBindDevProcessor.getInstance().register(this);
        EventBus.getDefault().post("bindtodevice");
        setContentView(R.layout.activity_wifi_receive_new);
        // The views bound here are used right away, starting with receiveTop in setPaddingSmart.
        // Moving this call later would leave them null.
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, receiveTop);
        //addActivity
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        mActivity = this;
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        devType = getIntent().getStringExtra("devType");
        addDevHelper = new AddDevHelper(this);
        // player must exist before player.setListener two lines below.
        initVoicePlayer();
        ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);
        player.setListener(this);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        encodedSsid = DataEncoder.encodeSSIDWiFi(ssid, password);
        String userid = SharedPreferUtils.read("Info_Login", "user_id", Constants.userid);
        String dd = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
        String yy = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        // Keeps only the part of the stored domain before its first dot.
        yy = yy.split("\\.")[0];

        // Both strings need at least two characters, or indexing [1] throws
        // ArrayIndexOutOfBoundsException. Each letter becomes its distance from 'A' (65): for area
        // code "US", 'U' (85) gives 20 and 'S' (83) gives 18.
        char[] chars = dd.toCharArray();
        char[] chars1 = yy.toCharArray();
        int dd1 = chars[0];
        int dd2 = chars[1];
        int yy1 = chars1[0];
        int yy2 = chars1[1];

        int d1 = dd1 - 65;
        int d2 = dd2 - 65;
        int y1 = yy1 - 65;
        int y2 = yy2 - 65;

        // The four values are joined as two-digit numbers, so "US" contributes "2018". The result
        // is appended to the user id to form the encoded user tip.
        String yyddString = covertString(d1, d2, y1, y2);
        LogUtil.i("BindDevice", "yyddString：：" + yyddString);
        String userTip = userid + yyddString;
        encodedUserTip = DataEncoder.encodePrilalixString(userTip);
        Drawable indicator = getResources().getDrawable(R.drawable.progress_indicator);
        pro.setProgress(0);
        Rect bounds = new Rect(0, 0,
                indicator.getIntrinsicWidth() + 5, indicator.getIntrinsicHeight());
        indicator.setBounds(bounds);
        pro.setProgressIndicator(indicator);

        int streamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeRatio = (streamVolume * 1.0) / streamMaxVolume;
        LogUtil.i("BindDevice", streamVolume + "," + streamMaxVolume + "," + volumeRatio);

        // At or below 20% volume only a toast is shown; playback is not blocked.
        if (volumeRatio <= 0.2) {
            ToastUtils.MyToastC(getString(R.string.add_volume_tip));
        }

        // Sensors skip the tone step: every send control is hidden, the countdown starts at once,
        // and the Wi-Fi config goes out natively.
        if ("sensor".equals(devType)) {

            isC = true;

            //隐藏前面的布局。

            sendBefore.setVisibility(View.GONE);
            sendEnd.setVisibility(View.GONE);
            ivVolume.setVisibility(View.GONE);
            nextOk.setVisibility(View.GONE);
            sending.setVisibility(View.GONE);
            sendEnd.setVisibility(View.GONE);

            //显示 connectTimes
            connectTimes.setVisibility(View.VISIBLE);
            addTipImg.setVisibility(View.VISIBLE);

            Glide.with(this).load(R.drawable.add_wait_img).into(ivWhait);
            countDownTimerUtils.start();

            sendSensorWifiConfig();
        }
    }

    /**
     * Pads each value below 10 with a leading zero and joins the four in order, so (20, 18, 3, 12)
     * gives "20180312".
     */
    private String covertString(int d1, int d2, int y1, int y2) {

        String covertStr = "";

        if (d1 < 10) {
            covertStr = covertStr + "0" + (d1);
        } else {
            covertStr = covertStr + (d1);
        }

        if (d2 < 10) {
            covertStr = covertStr + "0" + (d2);
        } else {
            covertStr = covertStr + (d2);
        }

        if (y1 < 10) {
            covertStr = covertStr + "0" + (y1);
        } else {
            covertStr = covertStr + (y1);
        }

        if (y2 < 10) {
            covertStr = covertStr + "0" + (y2);
        } else {
            covertStr = covertStr + (y2);
        }

        return covertStr;
    }

    @OnClick({R.id.next_ok, R.id.receive_back, R.id.iv_volume})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.next_ok:
                // The dialog is built on the first tap and reused. Its positive button switches to
                // the waiting layout and starts the countdown; the cancel button has no listener.
                if (ruleAlertDialog == null) {
                    ruleAlertDialog = new RuleAlertDialog(this)
                            .builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.add_wifi_tip))
                            .setMsg(getString(R.string.add_wifi_listen))
                            .setPositiveButton(getString(R.string.add_widi_ok), v -> {
                                //开始倒计时
                                isC = true;

                                ivVolume.setVisibility(View.GONE);
                                nextOk.setVisibility(View.GONE);
                                sending.setVisibility(View.GONE);
                                sendEnd.setVisibility(View.GONE);

                                //显示 connectTimes
                                connectTimes.setVisibility(View.VISIBLE);
                                addTipImg.setVisibility(View.VISIBLE);

                                Glide.with(this).load(R.drawable.add_wait_img).into(ivWhait);

                                countDownTimerUtils.start();

                            })
                            .setNegativeButton(getString(R.string.label_cancel),null);
                }
                ruleAlertDialog.show();
                break;
            case R.id.iv_volume:
                if (volumeRatio < 0) {

                    ToastUtils.MyToastCenter(getString(R.string.add_addvolume));
                }
                // ISBTN drops taps while a sequence is in flight. isonPlayEnd is re-armed so that
                // onPlayEnd skips its first call after this tap. The SSID string and then the
                // user-tip string are played in order on a pool thread, off the main thread.
                if (!ISBTN) {
                    ISBTN = true;
                    isonPlayEnd = true;
                    cachedThreadPool.execute(() -> {
                        player.play(encodedSsid, 1, 1000);
                        player.play(encodedUserTip, 1, 2000);
                    });
                }
                break;
            case R.id.receive_back:
                initDialog();
                break;
            default:
                break;
        }
    }


    @Override

    public void onPlayStart(VoicePlayer voicePlayer) {
        // mViewHandler was created during construction on the main thread, so posting to it runs
        // these view changes there.
        mViewHandler.post(() -> {
            // sendBefore is hidden only when sending isn't yet visible, that is, at the start of a
            // sequence.
            if(sending.getVisibility()!=View.VISIBLE)
            {
               sendBefore.setVisibility(View.GONE);
            }
            sending.setVisibility(View.VISIBLE);
            sendEnd.setVisibility(View.GONE);

            // The next button stays disabled while tones play and is enabled again in onPlayEnd.
            nextOk.setEnabled(false);
            nextOk.setBackgroundResource(R.mipmap.btn_no);

            try {
                GlideApp.with(this)
                        .load(R.drawable.add_send_voice1)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    boolean isonPlayEnd = true;
    boolean isCome = true;

    @Override
    public void onPlayEnd(VoicePlayer voicePlayer) {


        // The first end event after each tap only clears the flag. The following one resets ISBTN,
        // restores the idle layout and stops the player.
        if (isonPlayEnd) {
            isonPlayEnd = false;
        } else {
            runOnUiThread(() -> {
                if(!isC){
                    sendEnd.setVisibility(View.VISIBLE);}
                ISBTN = false;
                nextOk.setBackgroundResource(R.mipmap.btn_normal);
                if(sending.getVisibility()==View.VISIBLE)
                {
                    sending.setVisibility(View.GONE);
                }

                ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);

                nextOk.setEnabled(true);
                player.stop();
            });
        }
    }

    /**
     * Runs 100 s with 1 s ticks, and progress is 101 minus the whole seconds left. With 95 s left
     * it shows 6. With 1 s left it would show 100 but is held at 99, so only handler codes 1 or
     * 100 fill the bar.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(100000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            if (isFinishing() == false) {
                int temp = (int) millisUntilFinished / 1000;
                int max = 100;
                if (pro.getProgress() == max) {
                    return;
                }
                if (101 - temp == 100) {
                    pro.setProgress(99);
                } else {
                    pro.setProgress(101 - temp);
                }

            }
            // The timer cancels itself once the activity is finishing.
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            //时间到启动失败页面。
            startActivity(new Intent(AddSoundWaveActivity.this, AddDeviceFailedActivity.class));
            finish();
        }
    };

    /**
     * Lets callers on any thread fill the bar by posting code 100 instead of touching pro
     * directly.
     */
    public void sertPro() {
        mViewHandler.sendEmptyMessage(100);

    }



    @Override
    public void OnRequestToBindDevice(String pszJson, int nlen) {

        LogUtil.i("OnRequestToBindDevice w", pszJson);

        // Only the first callback passes. The static flag is cleared here and set back to true in
        // onDestroy, so any later callback is dropped while this screen lives.
        if (Constants.isSDKETSCallBack) {

            Constants.isSDKETSCallBack = false;
            if (addDevHelper == null) {

                addDevHelper = new AddDevHelper(this);
            }
            addDevHelper.sendSDKCallBack(pszJson);

            // Code 1 is sent for any non-empty payload. If the parse below finds no serial in it,
            // nothing further happens.
            if (pszJson == null || "".equals(pszJson)) {
                mViewHandler.sendEmptyMessage(0);
            } else {
                mViewHandler.sendEmptyMessage(1);
            }
            Gson gson = new Gson();
            // Gson returns null for a null or empty payload, and the check below absorbs that.
            BindDevBeean bindDevBeean = gson.fromJson(pszJson, BindDevBeean.class);
            if (bindDevBeean != null && bindDevBeean.getDeviceSn() != null && !"".equals(bindDevBeean.getDeviceSn())) {

                deviceSn = bindDevBeean.getDeviceSn();
                bindState = bindDevBeean.getBindState();
                // Bind states 0 and 3000 both register with the server. 3001 opens the exclamation
                // screen, 3002 the success screen, and any other value the failure screen with the
                // state in its code.
                if (bindState == 0) {
                    //发网络请求
                    goRestHttp(bindDevBeean);
                } else {
                    switch (bindState) {
                        case 3000:
                            goRestHttp(bindDevBeean);
                            break;
                        case 3001:
                            Constants.sn = deviceSn;
                            mViewHandler.sendEmptyMessage(2);
                            break;
                        case 3002:
                            mViewHandler.sendEmptyMessage(3);

                            break;
                        default:
                            //跳转到添加失败页面
                            strSdk = pszJson;
                            mViewHandler.sendEmptyMessage(4);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 给服务端发送网络请求
     */
    private void goRestHttp(BindDevBeean bindDevBeean) {
        Constants.sn = deviceSn;
        String vn = bindDevBeean.getVn();
        // isCome lets addDeviceData run only once per screen, however many times this is reached;
        // the outcome is handled in onSucc or onError.
        if (isCome) {
            isCome = false;
            addDevHelper.addDeviceData(deviceSn, vn, 2, Constants.Lon, Constants.Lat);
        }
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        // A null bean is ignored and the countdown keeps running. Code 2000 opens the success
        // screen and 5001 the exclamation screen with the serial. Any other code opens the failure
        // screen with both values, for example "bindState code:0code:4000".
        if (baseBean != null) {
            int code = baseBean.getCode();
            if (code == 2000) {
                Constants.sn = deviceSn;
                startActivity(new Intent(this, AddDeviceSucActivity.class));
                finish();
            } else if (code == 5001) {
                Intent intent = new Intent(this, AddDeviceExclamationActivity.class);//异常
                intent.putExtra("devSn", Constants.sn);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("code", "bindState code:" + bindState + "code:" + code);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onError(String msg) {

        ToastUtils.MyToast(getString(R.string.add_addfaiue));
        //失败页面

        Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
        // Every error ends the flow, and the failure code carries msg after a fixed "code:404".
        intent.putExtra("code", "bindState code:" + bindState + "code:404" + "msg:" + msg);
        startActivity(intent);
        finish();
    }

    /**
     * 配网失败，跳转到失败页面
     */
    public void bindSensorResult(int code) {

        // code isn't used; every sensor failure leads to the same screen.
        startActivity(new Intent(this, AddDeviceFailedActivity.class));
        finish();
    }

    /**
     * 获取实例
     *
     * @return 当前实例
     */
    public static AddSoundWaveActivity getInstance() {
        return mActivity;
    }

    /**
     * 初始化声音播放器
     */
    private void initVoicePlayer() {

        player = new VoicePlayer();
        player.setPlayerType(1);
        // 23 values spaced 150 apart: index 0 is 4000, index 1 is 4150 and index 22 is 7300.
        for (int i = 0; i < 23; i++) {
            CODE_FREQUENCY[i] = i * 150 + 4000;
        }
        player.setFreqs(CODE_FREQUENCY);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        super.finish();
        // The player is stopped on a separate thread after super.finish, so finish returns without
        // waiting for stop.
        new Thread(() -> {
            if (player != null) {
                player.stop();

            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-opens the callback gate closed in OnRequestToBindDevice, so the next pairing screen
        // can accept a callback.
        Constants.isSDKETSCallBack = true;
        MNBindDevProcessor.getInstance().unregister(this);
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here and adjust the music stream, the same one volumeRatio
        // reads, with the system volume UI shown. Every other key except back gets the default
        // handling.
        boolean isback = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                //这里控制AudioManager可以进行声音大小的调节,上调
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //这里控制AudioManager可以进行声音大小的调节,下调
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;

            // The back key only shows the exit dialog and is reported as handled.
            case KeyEvent.KEYCODE_BACK:

                initDialog();
                break;

            default:
                isback = super.onKeyDown(keyCode, event);
                break;
        }
        return isback;
    }

    /**
     * 退出确定框
     */
    private void initDialog() {
        // The dialog is built once and reused. Its confirm action removes the sensor Wi-Fi only
        // when the add type is the sensor type, then closes the dialog and the screen. The dialog
        // is never shown while the activity is finishing.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, () -> {
                //退出
                if (AddMultiDevActivity.ADD_DEV_TYPE == Constants.TYPE_SENSOR)
                    WifiUtils.removeSensorWifi(this);
                customDialog.dismiss();
                finish();
            });
            if (!isFinishing()) {

                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
        // The message text is set after show, on every call.
        customDialog.setTV(getString(R.string.bind_e));
    }

    /**
     * 发送wifi 配置 信息
     */
    private void sendSensorWifiConfig() {
        // The native send runs on a pool thread, and a non-zero result posts 6001, which opens the
        // failure screen. Unlike onCreate, it passes the whole stored domain rather than only its
        // first label, and its third argument is empty.
        cachedThreadPool.execute(() -> {
            String domain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
            String areaCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");

            LogUtil.i("sendSensorWifiConfig", ssid + " , " + Constants.USER_ID + " , " + areaCode + " , " + domain);

            int result = MNJni.SendWifiConfig(ssid, password, "", Constants.USER_ID, areaCode, domain);
            if (0 != result) {
                mViewHandler.sendEmptyMessage(6001);
            }

        });
    }


}
