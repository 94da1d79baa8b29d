/*
 * Shows and edits a camera's alarm push settings: which alarm kinds are pushed, the sensitivity
 * level, the push time window and alarm cloud recording. onCreate starts two loads side by side.
 * One is an HTTP push-config read through DevPushconfigHelper, whose callbacks set initReqHttp.
 * The other is a device message-tunnel request through MNJni, whose replies arrive in OnEtsTunnel
 * and set initReqSDK. checkReqFinish hides the loading dialogs only when both flags are true, then
 * resets both. Each switch row flips its icon's "on"/"off" tag and the matching boolean field, and
 * setPushconfig writes all the booleans, sensitivity and sleep window back in one call, so every
 * field must hold the current state before any write.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.devconfiguration.DevSetPushtimeActivity;
import com.prilalix.camera.activity.devconfiguration.SensitivityActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.DevpushConfigBean;
import com.prilalix.camera.bean.GetMotionPushLevelBean;
import com.prilalix.camera.presenter.DevPushconfigHelper;
import com.prilalix.camera.presenter.viewinface.DevPushconfigView;
import com.prilalix.camera.tools.ConfigManager;
import com.prilalix.camera.tools.FacePushCfgCode;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.UTCTime;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with the tunnel processor in onCreate and unregisters in onDestroy; OnEtsTunnel posts
 * its work to the UI thread before it touches views.
 */
public class Old_DevSetAlarmActivity extends BaseActivity implements DevPushconfigView, IMNEtsTunnelFace {


    public static final String TAG = Old_DevSetAlarmActivity.class.getSimpleName();
    /**
     * Static, so every instance and any other screen share it; onCreate resets it, and this file
     * only logs it.
     */
    public static boolean hasChange = false;
    @Bind(R.id.rl_check_face_lay)
    RelativeLayout rlCheckFaceLay;
    @Bind(R.id.rl_check_move_lay)
    RelativeLayout rlCheckMoveLay;
    @Bind(R.id.rl_cry_lay)
    RelativeLayout rlCryLay;
    @Bind(R.id.sis_sensitivity)
    SettingItemView sisSensitivity;
    @Bind(R.id.iv_human_body_switch)
    ImageView ivHumanBodySwitch;
    @Bind(R.id.ll_n2s_human_body_lay)
    RelativeLayout llN2sHumanBodyLay;
    @Bind(R.id.tv_pushtime)
    TextView tvPushtime;
    @Bind(R.id.iv_strongBox_switch)
    ImageView ivStrongBoxSwitch;
    @Bind(R.id.ll_strongBox_lay)
    RelativeLayout llStrongBoxLay;
    @Bind(R.id.tv_detection_tip)
    TextView tvDetectionTip;
    @Bind(R.id.rl_detection)
    RelativeLayout rlDetection;
    @Bind(R.id.ll_detetion)
    LinearLayout llDetetion;
    @Bind(R.id.cloud_ig)
    ImageView cloudIg;
    @Bind(R.id.iv_cry_switch)
    ImageView ivCrySwitch;
    @Bind(R.id.iv_check_face_switch)
    ImageView ivCheckFaceSwitch;
    @Bind(R.id.iv_check_move_switch)
    ImageView ivCheckMoveSwitch;
    @Bind(R.id.cloud_v)
    RelativeLayout cloudV;
    @Bind(R.id.vnr_channel_lay)
    LinearLayout vnrChannelLay;
    DevicesBean mDevice;
    DevpushConfigBean mPushConfigBean;
    DevPushconfigHelper devPushCfgHelper;
    private LoadingDialog progressHUD;
    /**
     * The id 501 in this request is how refreshUi recognizes its reply.
     */
    private final String getDynicPushLevel = "{\"id\":501,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MotionPushLevel\"}}";
    /**
     * The id 188 in this request is how refreshUi recognizes its reply.
     */
    private final String getMNAlarmCloudRecord = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord\"},\"id\":188}";
    /**
     * These two flags mark the tunnel side and the HTTP side of a load or write as done;
     * checkReqFinish needs both true before it dismisses the dialogs.
     */
    private boolean initReqSDK = false;
    private boolean initReqHttp = false;
    /**
     * Dialog for the first load only, given a timeout in onCreate; later actions use progressHUD.
     */
    private LoadingDialog fristReqHUD;
    private int mSensitivity = 1;
    /**
     * subType3Open and subType4Open mirror sub-types 3 and 4 of alarm type 3 in the HTTP push
     * list, and the face row drives both together; each alarmTypeNOpen mirrors the alarm type with
     * that number.
     */
    private boolean subType3Open = false;
    private boolean subType4Open = false;
    private boolean alarmType8Open = false;//移动侦测
    private boolean alarmType11Open = false;
    private boolean alarmType12Open = false;
    private boolean alarmType256Open = false;
    /**
     * Runs the MNJni tunnel requests so they don't block the UI thread.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    String sdkCmds = null;
    private int mSleepenable = 0; // 推送时间段，0为全天，1为定时
    /**
     * Refilled in place by onGetDevCfgV3Suc and passed as is to SensitivityActivity and to each
     * config write.
     */
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>(); // 推送时间段
    /**
     * Current cloud-recording state, read from reply 188 and sent by clickCloud.
     */
    private boolean cloudStoreTg = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_veriface_set);
        // Registered before initDefoultData sends the first tunnel request, so the reply has a
        // listener; the "device" extra must be present, because initDefoultData dereferences
        // mDevice at once.
        MNEtsTtunelProcessor.getInstance().register(this);
        setTvTitle(getString(R.string.set_message));
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        devPushCfgHelper = new DevPushconfigHelper(this);
        progressHUD = new LoadingDialog(this);
        fristReqHUD = new LoadingDialog(this);
        fristReqHUD.setTimeOut(20000);
        initDefoultData();
        hasChange = false;
    }

    /**
     * Hides the rows that don't apply to the device type, shows the first-load dialog, then starts
     * the batched tunnel read and the HTTP push-config read.
     */
    public void initDefoultData() {

        // Examples: type 9 hides the cry and human rows but keeps face and strongbox; types 5 and
        // 13 also hide the cloud row; type 6 hides only strongbox; a type that matches no branch
        // keeps every row as the layout has it.
        if (mDevice.getType() == 1 || mDevice.getType() == 7 || mDevice.getType() == 8) {
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.VISIBLE);
        } else if (mDevice.getType() == 10) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.VISIBLE);
        } else if (mDevice.getType() == 2) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.VISIBLE);
        } else if (mDevice.getType() == 5 || mDevice.getType() == 13) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.GONE);
        } else if (mDevice.getType() == 6) {
            llStrongBoxLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.VISIBLE);
        } else if (mDevice.getType() == 9) {
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.VISIBLE);
        } else if (mDevice.getType() == 10) {
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
        }
        // Hidden for every device type.
        vnrChannelLay.setVisibility(View.GONE);

        // Reset so that checkReqFinish waits for both replies of this load.
        initReqSDK = false;
        initReqHttp = false;
        if (fristReqHUD != null) {
            fristReqHUD.show();
        }

        //获取移动侦测的上报频率信息和云存储信息.
        String sdkCmds = getDynicPushLevel + "," + getMNAlarmCloudRecord;

        // Wraps both reads in one system.multicall with id 20000, so the text becomes
        // {"id":20000,...,"params":[ {…501…},{…188…}]}; OnEtsTunnel matches 20000, splits params
        // and passes each child to refreshUi under its own id.
        final String multicall = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
        // The return value is not used; the reply comes back only through OnEtsTunnel.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(mDevice.getSn(), multicall);
            }
        });

        // The result arrives in onGetDevCfgV3Suc or onGetDevCfgFailed, and both set initReqHttp.
        devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), 0);

    }

    @OnClick({R.id.rl_detection,
            R.id.sis_sensitivity,
            R.id.cloud_ig,
            R.id.rl_setpushtimeLay,
            R.id.rl_check_face_lay,
            R.id.ll_strongBox_lay,
            R.id.rl_cry_lay,
            R.id.ll_n2s_human_body_lay,
            R.id.rl_check_move_lay})
    public void onClick(View view) {
        // Each case matches a view that the binder wired to this method; request codes 6000, 1 and
        // 5000 choose the branch in onActivityResult.
        switch (view.getId()) {
            case R.id.rl_setpushtimeLay://推送时间
                Intent newItent = new Intent(Old_DevSetAlarmActivity.this, DevSetPushtimeActivity.class);
                newItent.putExtra("DevPushConfig", mPushConfigBean);
                newItent.putExtra("devSn", mDevice.getSn());
                startActivityForResult(newItent, 6000);
                break;
            case R.id.cloud_ig:
                clickCloud();
                break;
            case R.id.rl_check_face_lay://侦测人脸
                clickSmartFaceSwitch();
                break;
            case R.id.rl_cry_lay://啼哭
                clickSoundPushSwitch();
                break;
            case R.id.ll_strongBox_lay://保险柜开关
                clickstrongBoxDetection();
                break;
            case R.id.ll_n2s_human_body_lay://人体开关
                clickHanmanPushSwitch();
                break;
            case R.id.rl_check_move_lay://侦测移动
                clickN2MotionDetection();
                break;
            case R.id.rl_detection:
                // Shared static guard, set before launch so that a second tap does nothing until
                // it is cleared; this file does not clear it.
                if (!Constants.isAbout) {//响应点击事件
                    Constants.isAbout = true;
                    Intent intent = new Intent(this, Old_DevSetSmartActivity.class);
                    intent.putExtra("devSn", mDevice.getSn());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.sis_sensitivity:
                // Sends the full current push state, but on return under request code 5000 only
                // the sensitivity is read back.
                Intent intent = new Intent(this, SensitivityActivity.class);
                intent.putExtra("devSn", mDevice.getSn());
                intent.putExtra("subType3Open", subType3Open);
                intent.putExtra("subType4Open", subType4Open);
                intent.putExtra("alarmType8Open", alarmType8Open);
                intent.putExtra("alarmType11Open", alarmType11Open);
                intent.putExtra("alarmType12Open", alarmType12Open);
                intent.putExtra("alarmType256Open", alarmType256Open);
                intent.putExtra("sensitivity", mSensitivity);
                intent.putExtra("sleepenable", mSleepenable);
                intent.putExtra("sleepTimeRange", mSleepTimeRange);
                startActivityForResult(intent, 5000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only sensitivity comes back, and a missing extra defaults to 1, which shows as high.
        if (requestCode == 5000 && data != null) {
            mSensitivity = data.getIntExtra("sensitivity", 1);
            setSensitivity();
        } else if (requestCode == 6000) {
            if (progressHUD != null) {
                progressHUD.show();
            }
            initReqSDK = true;
            initReqHttp = false;
            devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), 0);
        } else if (requestCode == 1) {
            // Here the scale is 100/50/1 for high/center/low, unlike mSensitivity's 1/2/3; any
            // other level leaves the text unchanged.
            if (resultCode == 20) {
                if (data != null) {
                    int level = data.getIntExtra("level", -1);
                    if (level != -1) {
                        if (level == 100) {
                            tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
                        } else if (level == 50) {
                            tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
                        } else if (level == 1) {
                            tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
                        }
                    } else {
                        ToastUtils.MyToastCenter("dadsadada");
                    }
                }
            }
        }


    }

    /**
     * Maps 1 to high, 2 to center and 3 to low; 0 or any other value also shows high.
     */
    public void setSensitivity() {
        if (mSensitivity == 1) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_height));
        } else if (mSensitivity == 2) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_center));
        } else if (mSensitivity == 3) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_low));
        } else {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_height));
        }
    }

    /**
     * Sets initReqSDK true and clears initReqHttp, so the dialog closes when the HTTP write calls
     * back.
     */
    public void clickSmartFaceSwitch() {
        String tags = (String) ivCheckFaceSwitch.getTag();
        progressHUD.show();
        initReqSDK = true;
        initReqHttp = false;
        // A null tag (config not yet loaded) counts as off, so the first tap turns the face row
        // on; both sub-types follow the row together.
        if ("on".equals(tags)) {
            ivCheckFaceSwitch.setTag("off");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
            subType3Open = false;
            subType4Open = false;
        } else {
            ivCheckFaceSwitch.setTag("on");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
            subType3Open = true;
            subType4Open = true;
        }
        final String facePushCfg = FacePushCfgCode.setSetFacePushCfg(true);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(mDevice.getSn(), facePushCfg);
            }
        });

        // The HTTP write carries the updated sub-type flags together with every other field.
        setPushconfig();
    }


    //移动侦测
    private void clickN2MotionDetection() {
        // This handler does not touch the request flags; onSetDevCfgSuc or onSetDevCfgFailed
        // dismisses progressHUD directly.
        progressHUD.show();
        String tag = (String) ivCheckMoveSwitch.getTag();
        // Here a null tag counts as on, so a tap before the config loads turns motion off.
        if ("off".equals(tag)) {
            alarmType8Open = true;
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
        } else {
            alarmType8Open = false;
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
        ConfigManager.setMotionDetect(mDevice.getSn(), true);
        setPushconfig();
    }


    //保险柜
    private void clickstrongBoxDetection() {
        // A null tag counts as off, so the first tap turns it on; setPushconfig shows the dialog.
        String tags = (String) ivStrongBoxSwitch.getTag();

        if ("on".equals(tags)) {
            ivStrongBoxSwitch.setTag("off");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_off);
            alarmType256Open = false;
        } else {
            ivStrongBoxSwitch.setTag("on");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_on);
            alarmType256Open = true;
        }
        setPushconfig();
    }

    /**
     * Writes every push flag, the sensitivity and the sleep window in one call, so toggling one
     * row also resends the other rows' current values; onSetDevCfgSuc or onSetDevCfgFailed then
     * closes the dialog.
     */
    public void setPushconfig() {
        if (progressHUD != null) {
            progressHUD.show();
        }
        devPushCfgHelper.setDevPushV3Config(mDevice.getSn(), 0, subType3Open, subType4Open, alarmType8Open, alarmType11Open, alarmType12Open, alarmType256Open, mSensitivity, mSleepenable, mSleepTimeRange);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //表示能够点击
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so that tunnel replies stop reaching this instance while it tears
        // down.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (devPushCfgHelper != null) {
            devPushCfgHelper.onDestory();
        }
        LogUtil.i("Old_DevSetAlarmActivity", "onDestroy: hasChange = " + hasChange);
        finish();
        super.onDestroy();
    }



    @Override
    public void onSetDevCfgSuc() {
        // Marks the HTTP side done; handlers that set initReqSDK beforehand let checkReqFinish
        // reset both flags here.
        initReqHttp = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        checkReqFinish();
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        LogUtil.i("onSetDevCfgFailed", msg);
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // Marks the HTTP side done on failure as well, so the flags still reset; the switches keep
        // the state the user toggled them to.
        initReqHttp = true;
        checkReqFinish();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onGetDevCfgFailed(String msg) {
        // Marks the HTTP side done on failure so the first-load dialog can close once the tunnel
        // has replied; the switches keep their previous tags.
        initReqHttp = true;
        checkReqFinish();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
        LogUtil.i("onGetDevCfgFailed", msg);
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean response) {
        // Reset first, so alarm kinds missing from the response end up off.
        subType3Open = false;
        subType4Open = false;
        alarmType8Open = false;
        alarmType11Open = false;
        alarmType12Open = false;
        alarmType256Open = false;

        // Kept for the push-time screen, which receives it as an extra.
        mPushConfigBean = response;
        if (response.getPushconfig().getPushenable() == 0) {
            subType3Open = false;
            subType4Open = false;
            alarmType8Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;
        } else if (response.getPushconfig().getPushenable() == 1 && (response.getPushconfig().getPush_list() == null || response.getPushconfig().getPush_list().size() == 0)) {
            subType3Open = true;
            subType4Open = true;
            alarmType8Open = true;
            alarmType11Open = true;
            alarmType12Open = true;
            alarmType256Open = true;
            if (mDevice.getType() == 1 || mDevice.getType() == 7 || mDevice.getType() == 8) {
                alarmType8Open = true;
                subType3Open = true;
                subType4Open = true;
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 2) {
                subType3Open = false;
                subType4Open = false;
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 5 || mDevice.getType() == 13) {
                subType3Open = false;
                subType4Open = false;
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 6) {
                sdkCmds = sdkCmds + "," + FacePushCfgCode.getFacePushCfgCode() + "," + FacePushCfgCode.getHumanoiPushCfgCode();
                alarmType256Open = false;
            } else if (mDevice.getType() == 9) {
                alarmType12Open = false;
                alarmType11Open = false;
            }
        } else {
            // Example: the list [{alarmType 3, subAlarmType [3]}, {alarmType 8}] turns on
            // subType3Open and alarmType8Open and leaves the rest off; alarm types other than 3,
            // 8, 11, 12 and 256 are ignored.
            for (DevpushConfigBean.PushconfigBean.PushListBean listBean : response.getPushconfig().getPush_list()) {
                if (listBean.getAlarmType() == 3) {
                    for (Integer subType : listBean.getSubAlarmType()) {
                        if (subType == 3) {
                            subType3Open = true;
                        } else if (subType == 4) {
                            subType4Open = true;
                        }
                    }
                } else if (listBean.getAlarmType() == 8) {
                    alarmType8Open = true;
                } else if (listBean.getAlarmType() == 11) {
                    alarmType11Open = true;
                } else if (listBean.getAlarmType() == 12) {
                    alarmType12Open = true;
                } else if (listBean.getAlarmType() == 256) {
                    alarmType256Open = true;
                }
            }
        }

        // 推送时间
        mSensitivity = response.getPushconfig().getLevel();
        // Sensitivity and sleep window are replaced whatever the push branch was.
        mSleepenable = response.getPushconfig().getSleepenable();
        // Cleared and refilled rather than replaced, so the list object passed to other calls
        // stays the same.
        mSleepTimeRange.clear();
        mSleepTimeRange.addAll(response.getPushconfig().getSleep_time_range());

        setSensitivity();

        if (mSleepenable == 0) {
            tvPushtime.setText(getString(R.string.all_day_detection));
        } else {
            // A single sleep range is shown from its end to its start, meaning the push window is
            // the time outside sleep; list sizes other than 1 or 2 leave the text unchanged.
            if (mSleepTimeRange.size() == 1) {
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean sleepTimeStart = mSleepTimeRange.get(0);
                String sleep1Etime = UTCTime.getLocalZoneTimeString(sleepTimeStart.getEsleeptime(), DateUtil.DEFAULT_TIME_FORMAT);
                String sleep1Btime = UTCTime.getLocalZoneTimeString(sleepTimeStart.getBsleeptime(), DateUtil.DEFAULT_TIME_FORMAT);
                setPushTimeView(sleep1Etime, sleep1Btime);
            } else if (mSleepTimeRange.size() == 2) {

                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean timeBean0 = mSleepTimeRange.get(0);
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean timeBean1 = mSleepTimeRange.get(1);
                String bsleeptime;
                String esleeptime;
                // Ranges [00:00:00–A] and [B–23:59:59] give the window A to B. Otherwise the
                // window runs from the second range's end to the first range's start. Both ends
                // pass through UTCTime.getLocalZoneTimeString before setPushTimeView.
                if ("00:00:00".equals(timeBean0.getBsleeptime()) && "23:59:59".equals(timeBean1.getEsleeptime())) {
                    bsleeptime = timeBean0.getEsleeptime();
                    esleeptime = timeBean1.getBsleeptime();
                } else {
                    bsleeptime = timeBean1.getEsleeptime();
                    esleeptime = timeBean0.getBsleeptime();
                }
                String localStartTime = UTCTime.getLocalZoneTimeString(bsleeptime, DateUtil.DEFAULT_TIME_FORMAT);
                String localEndTime = UTCTime.getLocalZoneTimeString(esleeptime, DateUtil.DEFAULT_TIME_FORMAT);

                setPushTimeView(localStartTime, localEndTime);
            }
        }

        // The face switch shows on if either sub-type is on.
        if (!subType3Open && !subType4Open) {
            ivCheckFaceSwitch.setTag("off");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
        } else {
            ivCheckFaceSwitch.setTag("on");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
        }
        // Each icon's tag is set together with its image, because the click handlers read the tag,
        // not the image.
        if (alarmType8Open) {
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
        } else {
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
        if (alarmType11Open) {
            ivHumanBodySwitch.setTag("on");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivHumanBodySwitch.setTag("off");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_off);
        }
        if (alarmType12Open) {
            ivCrySwitch.setTag("on");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivCrySwitch.setTag("off");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_off);
        }
        if (alarmType256Open) {
            ivStrongBoxSwitch.setTag("on");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivStrongBoxSwitch.setTag("off");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_off);
        }
        //请求HTTP接口完成。
        initReqHttp = true;
        checkReqFinish();
    }

    private void setPushTimeView(String startLocalTime, String endLoaclTime) {
        // Two exact windows get preset labels; any other window is formatted from the hour and
        // minute parts.
        if ("08:00:00".equals(startLocalTime) && "19:59:59".equals(endLoaclTime)) {
            LogUtil.i(TAG, "sleep1Etime : " + startLocalTime);
            LogUtil.i(TAG, "sleep2Btime : " + endLoaclTime);
            tvPushtime.setText(getString(R.string.daytime_detection_only));
        } else if ("20:00:00".equals(startLocalTime) && "07:59:59".equals(endLoaclTime)) {
            tvPushtime.setText(getString(R.string.push_at_night));
        } else {
            int startHIndex = 0;
            int startMIndex = 0;
            int endHIndex = 0;
            int endMIndex = 0;
            // Example: "09:30:00" and "18:15:59" give "09:30 - 18:15". A string that does not
            // split into three parts shows 00:00, and a non-numeric part makes Integer.valueOf
            // throw.
            String[] startTime = startLocalTime.split(":");
            if (startTime.length == 3) {
                startHIndex = Integer.valueOf(startTime[0]);
                startMIndex = Integer.valueOf(startTime[1]);
            }
            String[] endTime = endLoaclTime.split(":");
            if (endTime.length == 3) {
                endHIndex = Integer.valueOf(endTime[0]);
                endMIndex = Integer.valueOf(endTime[1]);
            }
            String strTime = String.format("%02d:%02d - %02d:%02d", startHIndex, startMIndex, endHIndex, endMIndex);
            tvPushtime.setText(strTime);
        }
    }

    @Override
    public void OnEtsTunnel(String uuid, final String data,int length) {
        // Parsing and dispatch run on the UI thread because refreshUi updates views.
        runOnUiThread(() -> {
            try {
                JSONObject dataJson = new JSONObject(data);
                LogUtil.i("OnEtsTunnel",data+","+data);
                int id = dataJson.getInt("id");
                LogUtil.i(TAG, "id : " + id + data);
                // In a multicall reply, params holds each child reply as a string; each child is
                // parsed and dispatched by its own id, and the SDK side is marked done after all
                // of them.
                if (id == 20000) {//多个命令
                    JSONArray checkStateStr = dataJson.getJSONArray("params");
                    for (int i = 0; i < checkStateStr.length(); i++) {
                        LogUtil.i("popo",checkStateStr.length());
                        String childData = checkStateStr.getString(i);
                        JSONObject childjson = new JSONObject(childData);
                        int childId = childjson.getInt("id");
                        refreshUi(childId, childjson);
                    }
                    initReqSDK = true;
                    checkReqFinish();
                } else if (id == 22000) {
                    LogUtil.i("22000","22000=="+dataJson);
                    initReqSDK = true;
                    checkReqFinish();
                } else {
                    // Marks the SDK side done without calling checkReqFinish, so the HTTP callback
                    // closes the dialog.
                    initReqSDK = true;
                    refreshUi(id, dataJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }


    /**
     * Both flags are reset after the dialogs close, so the next operation starts waiting from
     * false again.
     */
    public void checkReqFinish() {
        if (initReqSDK && initReqHttp) {
            if (fristReqHUD != null) {
                fristReqHUD.dismiss();
            }
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            initReqSDK = false;
            initReqHttp = false;
        }
    }

    /**
     * Dispatches by request id: 188 and 501 are the reads from initDefoultData; 502, 2012 and 152
     * are write replies that close progressHUD. Unknown ids are ignored.
     */
    public void refreshUi(int id, JSONObject dataJson) {
        switch (id) {
            case 188://云存储能力
                try {
                    String storageStr = dataJson.getString("params");
                    LogUtil.i("Old_DevSetCloudActivity", "AAA 获取云存储能力 = " + storageStr);

                    JSONObject json_188 = new JSONObject(storageStr);
                    // params.table must be a JSON array; its first element's Enable is used, and
                    // an empty array throws into the catch below, leaving the cloud switch as it
                    // was.
                    JSONObject temp = new JSONArray(json_188.getString("table")).getJSONObject(0);

                    try {//返回的值可能是数字也可能是bool型
                        cloudStoreTg = temp.getBoolean("Enable");
                    } catch (JSONException e) {
                        // In the numeric form, 1 means on and any other number means off.
                        cloudStoreTg = temp.getInt("Enable") == 1 ? true : false;
                    }


                    LogUtil.i("Old_DevSetCloudActivity", "AAA 获取云存储能力 cloudStoreTg = " + cloudStoreTg);
                    if (cloudStoreTg) {
                        cloudIg.setTag("on");
                        cloudIg.setImageResource(R.mipmap.st_switch_on);
                    } else {
                        cloudIg.setTag("off");
                        cloudIg.setImageResource(R.mipmap.st_switch_off);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 501://获取移动侦测的上报频率信息.
                GetMotionPushLevelBean levelBean = new Gson().fromJson(dataJson.toString(), GetMotionPushLevelBean.class);
                if (levelBean != null && levelBean.getParams() != null && levelBean.getParams().getTable() != null) {
                    int sensitivity = levelBean.getParams().getTable().getSensitivity();
                    // 100 shows high and 50 center; any other value, including 1, shows low.
                    if (sensitivity == 100) {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
                    } else if (sensitivity == 50) {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
                    } else {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
                    }
                } else {
                    LogUtil.i(TAG, "=== 获取移动侦测的上报频率失败 ==");
                }
                break;
            case 502://设置移动侦测的上报频率的回调
                try {
                    String pushLevelP = dataJson.getString("result");
                    LogUtil.i(TAG, "AAA s设置移动侦测的上报频率 = " + pushLevelP);
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2012:
                try {

                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    boolean humanresult ;
                    try {
                        humanresult=dataJson.getBoolean("result");
                    }catch (JSONException e){
                        // As with Enable, a numeric result of 1 counts as success and any other
                        // number as failure.
                        humanresult=dataJson.getInt("result")==1?true:false;
                    }
                    ToastUtils.MyToastCenter(humanresult?getString(R.string.tf_set_succ):getString(R.string.settings_failed));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 152://设置云存储的回调
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                break;
        }
    }

    //啼哭推送-12
    private void clickSoundPushSwitch() {

        // A null tag counts as off, so the first tap turns crying push on; only the HTTP config is
        // written, with no tunnel command.
        String tag = (String) ivCrySwitch.getTag();
        boolean next = true;
        if ("on".equals(tag)) {
            next = false;
        }

        if (next) {
            alarmType12Open = true;
            ivCrySwitch.setTag("on");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType12Open = false;
            ivCrySwitch.setTag("off");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_off);
        }
        if (progressHUD != null) {
            progressHUD.show();
        }
        setPushconfig();
    }

    //人形推送
    private void clickHanmanPushSwitch() {
        // A null tag counts as off, so the first tap turns human push on; a humanoid tunnel
        // command is sent in addition to the HTTP write.
        String tag = (String) ivHumanBodySwitch.getTag();
        boolean next = true;
        if ("on".equals(tag)) {
            next = false;
        }

        if (next) {
            alarmType11Open = true;
            ivHumanBodySwitch.setTag("on");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType11Open = false;
            ivHumanBodySwitch.setTag("off");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_off);
        }

        final String humanPushSet = FacePushCfgCode.setHumanoidPushCfg(true);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(mDevice.getSn(), humanPushSet);
            }
        });
        setPushconfig();
    }


    /**
     * Cloud recording goes through the tunnel only, not the HTTP config; the reply with id 152
     * closes the dialog in refreshUi.
     */
    public void clickCloud() {

        String tag = (String) cloudIg.getTag();
        if ("on".equals(tag)) {
            cloudIg.setTag("off");
            cloudIg.setImageResource(R.mipmap.st_switch_off);
            cloudStoreTg = false;
        } else {
            cloudIg.setTag("on");
            cloudIg.setImageResource(R.mipmap.st_switch_on);
            cloudStoreTg = true;
        }

        // cloudStoreTg is concatenated as a JSON literal, so turning the switch on yields
        // "table":true and off yields "table":false.
        final String setMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":" + cloudStoreTg + ",\"options\":\"\"},\"id\":152}";
        LogUtil.i("SEVer", "云存储send : " + setMNAlarmCloudRecord);

        if (progressHUD != null) {
            progressHUD.show();
        }

        // With no device, nothing is sent, and the dialog shown above has no reply to close it.
        if (mDevice != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(mDevice.getSn(), setMNAlarmCloudRecord);
                }
            });
        }
    }
}
