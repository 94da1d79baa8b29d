/*
 * Shows and edits the alarm and push settings of the device passed in the "device" intent extra,
 * combining two sources. Device-side settings are read and written through ARConfigManager,
 * MotionDetectManager, FaceDetectManager and NvrInfoManager, and their results arrive in the four
 * inner callback classes. The push configuration is fetched and saved through DevPushconfigHelper,
 * which reports back through the DevPushconfigView methods. For devices of type 4, the NVR info is
 * read first, a usable channel is chosen, and only then are that channel's motion, face and push
 * settings requested. A loading dialog stays up until both initReqSDK (set by device callbacks)
 * and initReqHttp (set by push-config callbacks) are true.
 */
package com.prilalix.camera.activity.devconfiguration;

import RENVERA.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.ARConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.FaceDetectManager;
import com.dev.config.MotionDetectManager;
import com.dev.config.NvrInfoManager;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.MotionDetect;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.DevpushConfigBean;
import com.prilalix.camera.presenter.DevPushconfigHelper;
import com.prilalix.camera.presenter.viewinface.DevPushconfigView;
import com.prilalix.camera.tools.FacePushCfgCode;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.UTCTime;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DevPushconfigView so that DevPushconfigHelper can deliver push-config results to
 * onGetDevCfgV3Suc, onSetDevCfgSuc and the two failure methods.
 */
public class DevSetAlarmActivity extends BaseActivity implements DevPushconfigView {
    public static final String TAG = DevSetAlarmActivity.class.getSimpleName();

    @Bind(R.id.tv_motion_description)
    TextView tvMotionDescription;
    @Bind(R.id.tv_face_detection)
    TextView tvFaceDetection;
    @Bind(R.id.tv_detection_tip)
    TextView tvDetectionTip;
    @Bind(R.id.rl_check_face_lay)
    RelativeLayout rlCheckFaceLay;
    @Bind(R.id.rl_detection)
    RelativeLayout rlDetection;
    @Bind(R.id.rl_check_move_lay)
    RelativeLayout rlCheckMoveLay;

    @Bind(R.id.rl_setpushtimeLay)
    RelativeLayout rlSetpushtimeLay;

    @Bind(R.id.rl_cry_lay)
    RelativeLayout rlCryLay;

    @Bind(R.id.iv_check_move_switch)
    ImageView ivCheckMoveSwitch;     //移动侦测开关
    @Bind(R.id.iv_check_face_switch)
    ImageView ivCheckFaceSwitch;    //人脸开关
    @Bind(R.id.tv_motion_title)
    TextView tvMotionTitle;
    @Bind(R.id.tv_face_title)
    TextView tvFaceTitle;
    @Bind(R.id.sis_sensitivity)
    SettingItemView sisSensitivity; //灵敏度
    @Bind(R.id.tv_pushtime)
    TextView tvPushtime;    //告警推送时间
    @Bind(R.id.iv_cry_switch)
    ImageView ivCrySwitch;    //哭声告警开关
    @Bind(R.id.ll_n2s_human_body_lay)
    RelativeLayout llN2sHumanBodyLay;   //人体入侵
    @Bind(R.id.iv_human_body_switch)
    ImageView ivHumanBodySwitch;     //人体入侵开关
    @Bind(R.id.ll_strongBox_lay)
    RelativeLayout llStrongBoxLay;  //保险箱告警
    @Bind(R.id.iv_strongBox_switch)
    ImageView ivStrongBoxSwitch;    //保险箱告警开关
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_push_set_title)
    TextView tvPushSetTitle; //侦测时间
    @Bind(R.id.tv_push_set_description)
    TextView tvPushSetDescription;
    @Bind(R.id.iv_de_more)
    ImageView ivDeMore;

    @Bind(R.id.cloud_v)
    RelativeLayout cloudV;
    @Bind(R.id.cloud_ig)
    ImageView cloudIg;

    @Bind(R.id.ll_detetion)
    LinearLayout llDetetion;

    private final String getDynic = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\"},\"session\":1688997190,\"id\":68}";
    private LoadingDialog progressHUD;
    private ARConfigManager recordConfigManager;
    private MotionDetectManager motionDetectManager;
    private FaceDetectManager faceDetectManager;
    private NvrInfoManager nvrInfoManager;
    DevPushconfigHelper devPushCfgHelper;

    /**
     * Recording time sent with the cloud-record setting. The single-device read clamps it to at
     * least 10, and the multi-channel read takes it as reported.
     */
    private int mRecordTime = 10;
    /**
     * Cloud-record switch state. It is read back from the device callbacks and flipped by
     * clickCloud before being sent.
     */
    private boolean enableUpload;

    /**
     * Motion-detect switch state on the device side. It is separate from alarmType8Open, which is
     * the push-side flag for the same switch; the click handler sets both together.
     */
    private boolean enableMotionDetect;

    /**
     * Device-side motion sensitivity. The code labels 100 as high and 50 as medium, and shows any
     * other value as low. It is distinct from mSensitivity, which belongs to the push
     * configuration.
     */
    private int sensitivity;

    /**
     * Callback instances created once and handed to their managers in onCreate; every device-side
     * result for this screen comes back through them.
     */
    private ACRecordCallBack acRecordCallBack = new ACRecordCallBack();
    private MDetectCallBack mDetectCallBack = new MDetectCallBack();
    private FaceCallBack faceCallBack = new FaceCallBack();
    private NVRInfoCallBack nvrInfoCallBack = new NVRInfoCallBack();

    private DevicesBean mDevice;
    /**
     * Public static so it can be read from outside the instance; it is reset to false in every
     * onCreate and logged in onDestroy.
     */
    public static boolean hasChange = false;
    /**
     * Becomes true when the device-side half of the current operation has answered. Callers that
     * issue no device request set it to true up front, so checkReqFinish can dismiss the dialog.
     */
    private boolean initReqSDK = false;
    /**
     * Becomes true when the push-config half of the current operation has answered. clickCloud
     * sets it to true up front because it sends no push request.
     */
    private boolean initReqHttp = false;
    /**
     * Face-detection state as last requested or reported. The multi-channel face callbacks branch
     * on it to decide which icons to show.
     */
    private boolean smartCheckFaceSwitchTg = false;
    /**
     * Push-config level, as read from getLevel and sent by setPushconfig. setSensitivity labels
     * it: 1 is high, 2 is medium, 3 is low, and anything else is high.
     */
    private int mSensitivity = 1;
    /**
     * Push flags mirrored from the push_list: subtypes 3 and 4 of alarm type 3 drive the face
     * switch, and types 8, 11, 12 and 256 drive the move, human-body, cry and strong-box switches.
     */
    private boolean subType3Open = false;
    private boolean subType4Open = false;
    private boolean alarmType8Open = false;
    private boolean alarmType11Open = false;
    private boolean alarmType12Open = false;
    private boolean alarmType256Open = false;
    /**
     * Push sleep settings. 0 shows the all-day text; otherwise mSleepTimeRange is formatted into a
     * time window. The list object is reused, being cleared and refilled on each read.
     */
    private int mSleepenable;
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>();
    /**
     * Channel used for every multi-channel request and for push config. It starts at 0 for single
     * devices; -1 means no usable channel has been found and blocks the detection and push-time
     * screens.
     */
    private int mChannelId = 0;
    /**
     * Set by setFaceDetectView. While false, motion callbacks that turn motion off leave the face
     * row disabled.
     */
    private boolean faceIsSupport = true;
    /**
     * Last successful NVR info reply. It is null until one arrives, and existDevice reads it to
     * decide whether a channel has a device.
     */
    private NVRIPCInfoBean mNvrInfo;
    /**
     * Last push-config reply, forwarded unchanged to DevSetPushtimeActivity. It is null until the
     * first onGetDevCfgV3Suc.
     */
    DevpushConfigBean mPushConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_veriface_set);
        setTvTitle(getString(R.string.set_message));

        // The extra must be present; the next line dereferences it immediately.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        mDevice.useCttInterface();
        devPushCfgHelper = new DevPushconfigHelper(this);
        recordConfigManager = new ARConfigManager(acRecordCallBack);
        motionDetectManager = new MotionDetectManager(mDetectCallBack);
        faceDetectManager = new FaceDetectManager(faceCallBack);
        nvrInfoManager = new NvrInfoManager(nvrInfoCallBack);
        progressHUD = new LoadingDialog(this);
        hasChange = false;
        // getViewData issues the device requests before initDefoultData sets mChannelId to -1 for
        // type 4, so the NVR info callback only sees -1 if it runs after onCreate returns.
        getViewData();

        initDefoultData();
    }

    /**
     * Starts the device-side reads. For type 4 only NVR info is requested, and the per-channel
     * reads follow from its callback. Other types request cloud-record and motion settings
     * directly.
     */
    public void getViewData() {
        initReqSDK = false;
        if (mDevice.getType() == 4) {

            vnrChannelLay.setVisibility(View.VISIBLE);
            nvrInfoManager.getNVRIPCInfo(mDevice.getSn());
        } else {
            vnrChannelLay.setVisibility(View.GONE);
            recordConfigManager.getAlarmCloudRecordConfig(mDevice.getSn());
            motionDetectManager.getMotionDetectConfig(mDevice.getSn());
        }
    }


    /**
     * Hides the rows each device type does not offer; types not matched keep the layout's
     * visibility. It then fetches push config for channel 0, or, for type 4, marks the channel as
     * unknown (-1) until NVR info picks one.
     */
    public void initDefoultData() {

        if (mDevice.getType() == 4) {
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.GONE);
            rlCheckFaceLay.setVisibility(View.GONE);
        } else if (mDevice.getType() == 10) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            cloudV.setVisibility(View.VISIBLE);
        } else if (mDevice.getType() == 1 || mDevice.getType() == 7 || mDevice.getType() == 8) {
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
        initReqHttp = false;
        if (mDevice.getType() != 4) {
            // The dialog shown here is dismissed by checkReqFinish once both the push reply and
            // the device replies from getViewData have arrived.
            if (progressHUD != null)
                progressHUD.show();
            devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), mChannelId);
        } else {
            mChannelId = -1;
        }
    }

    /**
     * Asks for motion and face settings of a single channel; replies come to onNvrMotionDetectBack
     * and onNvrFaceDetectBack, each of which marks initReqSDK.
     */
    private void getNvrAlarmConfig(int channel) {
        int[] channels = new int[1];
        channels[0] = channel;
        motionDetectManager.getNvrMotionDetectConfig(mDevice.getSn(), channels);
        faceDetectManager.getNvrFaceDetectConfig(mDevice.getSn(), channels);
    }


    /**
     * Returns true only when the cached NVR info is a successful reply and contains an entry for
     * this channel that itself succeeded and has params; a null cache or an empty list gives
     * false.
     */
    private boolean existDevice(int channel) {
        boolean exist = false;
        if (mNvrInfo == null || !mNvrInfo.isResult() || mNvrInfo.getParams() == null || mNvrInfo.getParams().size() == 0) {
            return exist;
        }
        List<NVRIPCInfoBean.ChannelBean> channelList = mNvrInfo.getParams();
        for (NVRIPCInfoBean.ChannelBean channelBean : channelList) {
            if (channelBean.isResult() && channelBean.getParams() != null) {
                if (channel == channelBean.getChannel()) {
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }

    /**
     * Enables or greys out the motion, face and push-time rows. In both cases it turns the motion
     * and face switches off and clears smartCheckFaceSwitchTg, so they read as off until channel
     * settings arrive.
     */
    private void exitChannelDev(boolean exit) {
        if (exit) {
            rlCheckMoveLay.setEnabled(true);
            rlCheckFaceLay.setEnabled(true);
            rlSetpushtimeLay.setEnabled(true);
            tvMotionTitle.setTextColor(ContextCompat.getColor(this, R.color.text_item));
            tvFaceTitle.setTextColor(ContextCompat.getColor(this, R.color.text_item));
            tvPushSetTitle.setTextColor(ContextCompat.getColor(this, R.color.text_item));
        } else {
            rlCheckMoveLay.setEnabled(false);
            rlCheckFaceLay.setEnabled(false);
            rlSetpushtimeLay.setEnabled(false);
            tvMotionTitle.setTextColor(ContextCompat.getColor(this, R.color.text_right));
            tvFaceTitle.setTextColor(ContextCompat.getColor(this, R.color.text_right));
            tvPushSetTitle.setTextColor(ContextCompat.getColor(this, R.color.text_right));
        }
        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
        ivCheckMoveSwitch.setTag("off");
        ivCheckFaceSwitch.setTag("off");
        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
        smartCheckFaceSwitchTg = false;

    }

    /**
     * A null bean or null params counts as disabled with sensitivity 0, which the label shows as
     * low.
     */
    private void setMotionDetectView(MotionDetectBean ldevBean) {
        if (ldevBean != null) {
            if (ldevBean.getParams() != null) {
                enableMotionDetect = ldevBean.getParams().isMotionDetect();
                sensitivity = ldevBean.getParams().getSensitivity();
            } else {
                enableMotionDetect = false;
                sensitivity = 0;
            }
        } else {
            enableMotionDetect = false;
            sensitivity = 0;
        }

        // For example, 100 shows the high text, 50 shows the medium text, and 0 or 75 both show
        // the low text.
        if (sensitivity == 100) {
            tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
        } else if (sensitivity == 50) {
            tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
        } else {
            tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
        }

        if (enableMotionDetect) {
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
        } else {
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
    }

    /**
     * The four channel buttons map to channels 0 to 3 and always request fresh data for the chosen
     * channel.
     */
    @OnClick({R.id.tv_channel_1, R.id.tv_channel_2, R.id.tv_channel_3, R.id.tv_channel_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_channel_1:
                setChannelId(true, 0);
                break;
            case R.id.tv_channel_2:
                setChannelId(true, 1);
                break;
            case R.id.tv_channel_3:
                setChannelId(true, 2);
                break;
            case R.id.tv_channel_4:
                setChannelId(true, 3);
                break;
        }
    }

    /**
     * Highlights the button for id and stores it in mChannelId. For -1, all buttons go grey and
     * the description is cleared. Ids outside -1 to 3 change nothing but still run the tail using
     * the previous mChannelId.
     */
    public void setChannelId(boolean isReq, int id) {
        switch (id) {
            case -1: {
                mChannelId = -1;
                tvChannel1.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel2.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel3.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel4.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannelSetD.setText("");
            }
            break;
            case 0: {
                mChannelId = 0;
                tvChannel1.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_22_normal));
                tvChannel2.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel3.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel4.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));

            }
            break;
            case 1: {
                mChannelId = 1;
                tvChannel1.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel2.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_22_normal));
                tvChannel3.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel4.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
            }

            break;
            case 2: {
                mChannelId = 2;
                tvChannel1.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel2.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel3.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_22_normal));
                tvChannel4.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
            }
            break;
            case 3: {
                mChannelId = 3;
                tvChannel1.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel2.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel3.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                tvChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
                tvChannel4.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_22_normal));
            }
            break;
        }
        // With no channel, only an error text is shown and nothing is requested.
        if (mChannelId == -1) {
            tvChannelSetD.setText(getString(R.string.net_err_and_try));
        } else {
            // With no NVR info cached yet, the device list and the push config are fetched again.
            // The NVR info callback then loads the alarm settings for the chosen channel.
            if (isReq && mNvrInfo == null) {
                initReqSDK = false;
                initReqHttp = false;
                if (progressHUD != null)
                    progressHUD.show();
                nvrInfoManager.getNVRIPCInfo(mDevice.getSn());
                devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), mChannelId);
            } else {
                // With a device on the channel, the rows are enabled and labelled with the channel
                // name. When isReq is true, that channel's motion, face and push settings are
                // reloaded under the dialog.
                if (existDevice(mChannelId)) {
                    exitChannelDev(true);
                    String channelName = getString(R.string.set_channel_1_set);
                    if (mChannelId == 1) {
                        channelName = getString(R.string.set_channel_2_set);
                    } else if (mChannelId == 2) {
                        channelName = getString(R.string.set_channel_3_set);
                    } else if (mChannelId == 3) {
                        channelName = getString(R.string.set_channel_4_set);
                    }
                    tvChannelSetD.setText(String.format(getString(R.string.set_channel_selection_set), channelName));
                    tvChannelSetD.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                    if (isReq) {
                        initReqSDK = false;
                        initReqHttp = false;
                        if (progressHUD != null)
                            progressHUD.show();
                        getNvrAlarmConfig(mChannelId);
                        devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), mChannelId);
                    }
                } else {
                    // An empty channel is shown in red, and its rows are disabled with switches
                    // off.
                    tvChannelSetD.setText(getString(R.string.set_channel_no_dev));
                    tvChannelSetD.setTextColor(ContextCompat.getColor(this, R.color.red));
                    exitChannelDev(false);
                }
            }
        }
    }


    /**
     * Dispatches the row taps. Switch rows toggle their flag and send it, while the sensitivity,
     * detection and push-time rows open sub-screens whose results come back in onActivityResult.
     */
    @OnClick({R.id.rl_check_face_lay, R.id.rl_check_move_lay, R.id.ll_strongBox_lay, R.id.sis_sensitivity, R.id.ll_n2s_human_body_lay, R.id.cloud_ig, R.id.rl_detection, R.id.rl_setpushtimeLay, R.id.rl_cry_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_face_lay:
                clickSmartFaceSwitch();
                break;
            case R.id.rl_check_move_lay:
                clickN2MotionDetection();
                break;
            case R.id.ll_strongBox_lay:
                clickstrongBoxDetection();
                break;
            case R.id.sis_sensitivity://灵敏度
                // Hands over the full current push state, including flags, level and sleep
                // settings; the chosen level comes back under request code 5000.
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
            case R.id.ll_n2s_human_body_lay: // 人体入侵
                clickHanmanPushSwitch();
                break;
            case R.id.cloud_ig:
                clickCloud();
                break;
            case R.id.rl_detection:
                if (mChannelId == -1) {
                    ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                    return;
                }
                // Constants.isAbout is set before starting DevSetSmartActivity, so while it stays
                // true, further taps on this row open nothing.
                if (!Constants.isAbout) {
                    Constants.isAbout = true;
                    Intent intent2 = new Intent(this, DevSetSmartActivity.class);
                    intent2.putExtra("mDevice", mDevice);
                    intent2.putExtra("sensitivity", sensitivity);
                    intent2.putExtra("enableMotionDetect", enableMotionDetect);
                    intent2.putExtra("channelId", mChannelId);
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.rl_setpushtimeLay: // 推送时间段
                if (mChannelId == -1) {
                    ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                    return;
                }
                // Passes the last push-config bean, which may be null if no read has succeeded
                // yet. Returning with request code 6000 triggers a fresh push-config read.
                Intent intent1 = new Intent(this, DevSetPushtimeActivity.class);
                intent1.putExtra("DevPushConfig", mPushConfigBean);
                intent1.putExtra("devSn", mDevice.getSn());
                intent1.putExtra("channelId", mChannelId);
                startActivityForResult(intent1, 6000);
                break;
            case R.id.rl_cry_lay://哭声告警
                clickSoundPushSwitch();
                break;
        }
    }

    /**
     * Handles the three sub-screens. 5000 relabels the push level, 6000 reloads push config
     * whatever the result code, and 1 with result code 20 takes the new motion sensitivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 && data != null) {
            // A missing extra falls back to 1, which setSensitivity shows as high.
            mSensitivity = data.getIntExtra("sensitivity", 1);
            setSensitivity();
        } else if (requestCode == 6000) {
            if (progressHUD != null)
                progressHUD.show();
            // Only the push config is reloaded here, so the device half is marked done up front
            // and the dialog closes on the HTTP reply.
            initReqSDK = true;
            initReqHttp = false;
            devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), mChannelId);
        } else if (requestCode == 1 && resultCode == 20 && data != null) {
            // The returned level is stored even when it is -1. Values 100, 50 and 1 get labels;
            // other values except -1 leave the label unchanged.
            int level = data.getIntExtra("level", -1);
            sensitivity = level;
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

    /**
     * Labels the push level. 1 shows high, 2 medium, 3 low, and any other value (for example 0)
     * shows high.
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
     * Flips the face switch from its tag and sets both face subtypes to match. It then writes the
     * device setting and the push config, and the dialog waits for both replies.
     */
    public void clickSmartFaceSwitch() {

        String tags = (String) ivCheckFaceSwitch.getTag();
        if ("on".equals(tags)) {
            smartCheckFaceSwitchTg = false;
            subType3Open = false;
            subType4Open = false;
            ivCheckFaceSwitch.setTag("off");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
        } else {
            smartCheckFaceSwitchTg = true;
            subType3Open = true;
            subType4Open = true;
            ivCheckFaceSwitch.setTag("on");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
        }
        initReqHttp = false;
        if (progressHUD != null)
            progressHUD.show();
        // On the channel path, the other four push flags are cleared, so the push config sent
        // afterwards carries only the face subtypes. initReqSDK stays false until
        // onSetNvrFaceDetectBack answers.
        if (mDevice.getType() == 4) {
            initReqSDK = false;
            alarmType8Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;
            ArrayList<FaceBean> faceBeans = new ArrayList<>();
            FaceBean faceBean = new FaceBean();
            faceBean.setChannel(mChannelId);
            faceBean.setFaceDetection(smartCheckFaceSwitchTg);
            faceBeans.add(faceBean);
            faceDetectManager.setNvrFaceDetectConfig(mDevice.getSn(), faceBeans);
        } else {
            // For single devices, initReqSDK is preset, so the dialog closes when the push reply
            // arrives; the face request is sent with true.
            initReqSDK = true;
            faceDetectManager.setFaceDetectConfig(mDevice.getSn(), true);
        }
        setPushconfig();
    }

    /**
     * Flips the motion switch from its tag and sets enableMotionDetect and alarmType8Open to
     * match. It then writes the device setting together with the current sensitivity, and sends
     * push config.
     */
    private void clickN2MotionDetection() {
        initReqHttp = false;
        if (progressHUD != null)
            progressHUD.show();
        String tag = (String) ivCheckMoveSwitch.getTag();
        if ("off".equals(tag)) {
            enableMotionDetect = true;
            alarmType8Open = true;
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
            LogUtil.i("68ttt", "开启中：" + enableMotionDetect);
        } else {
            enableMotionDetect = false;
            alarmType8Open = false;
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
        // On the channel path, every other push flag is cleared, so only alarm type 8 can remain
        // on in the push config. The result arrives in onSetNvrMotionDetectBack, or in
        // onSetNvrMotionDetectBackErr, which inverts both flags back.
        if (mDevice.getType() == 4) {
            initReqSDK = false;
            subType3Open = false;
            subType4Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;

            ArrayList<MotionDetect> motionDetects = new ArrayList<>();
            com.dev.config.bean.MotionDetect motionDetect = new com.dev.config.bean.MotionDetect();
            motionDetect.setChannel(mChannelId);
            motionDetect.setMotionDetect(enableMotionDetect);
            motionDetect.setSensitivity(sensitivity);
            motionDetects.add(motionDetect);
            motionDetectManager.setNvrMotionDetectConfig(mDevice.getSn(), motionDetects);
        } else {
            initReqSDK = true;
            motionDetectManager.setMotionDetectConfig(mDevice.getSn(), sensitivity, true);
        }
        setPushconfig();
    }

    /**
     * Only the push flag for type 256 changes. No dialog is shown and no device-side request is
     * made.
     */
    private void clickstrongBoxDetection() {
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
     * Sends the complete push state in one call, so any flag not refreshed beforehand is sent as
     * last held. The reply lands in onSetDevCfgSuc or onSetDevCfgFailed.
     */
    public void setPushconfig() {
        devPushCfgHelper.setDevPushV3Config(mDevice.getSn(),
                mChannelId,
                subType3Open,
                subType4Open,
                alarmType8Open,
                alarmType11Open,
                alarmType12Open,
                alarmType256Open,
                mSensitivity,
                mSleepenable,
                mSleepTimeRange);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Raises the shared Constants.ISCLICK flag whenever this screen is paused.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // Releases the push helper and the record and motion managers; the managers are nulled so
        // a second pass skips them.
        if (devPushCfgHelper != null) {
            devPushCfgHelper.onDestory();
        }
        if (recordConfigManager != null) {
            recordConfigManager.onRelease();
            recordConfigManager = null;
        }
        if (motionDetectManager != null) {
            motionDetectManager.onRelease();
            motionDetectManager = null;
        }
        LogUtil.i(DevSetAlarmActivity.class.getSimpleName(), "onDestroy: hasChange = " + hasChange);
        finish();
        super.onDestroy();
    }


    /**
     * Push save finished. This marks the HTTP half done; the dialog closes only if the device half
     * is also done.
     */
    @Override
    public void onSetDevCfgSuc() {
        initReqHttp = true;
        checkReqFinish();
    }

    /**
     * On failure the HTTP half is still marked done, so the dialog does not stay up, and a network
     * toast is shown.
     */
    @Override
    public void onSetDevCfgFailed(String msg) {
        LogUtil.i("onSetDevCfgFailed", msg);
        initReqHttp = true;
        checkReqFinish();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * A failed read leaves every flag and switch as it was before the request.
     */
    @Override
    public void onGetDevCfgFailed(final String msg) {
        initReqHttp = true;
        checkReqFinish();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
        LogUtil.i("onGetDevCfgFailed", msg);
    }

    /**
     * Rebuilds all six push flags from the reply. Push disabled turns them all off, and push
     * enabled with an empty or null push_list turns on those the device type offers. Otherwise
     * only the types listed are on.
     */
    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean response) {
        // Every flag starts off, so a type missing from push_list reads as off instead of keeping
        // its old value.
        subType3Open = false;
        subType4Open = false;
        alarmType8Open = false;
        alarmType11Open = false;
        alarmType12Open = false;
        alarmType256Open = false;

        mPushConfigBean = response;
        if (response.getPushconfig().getPushenable() == 0) {
            subType3Open = false;
            subType4Open = false;
            alarmType8Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;
        } else if (response.getPushconfig().getPushenable() == 1
                && (response.getPushconfig().getPush_list() == null || response.getPushconfig().getPush_list().size() == 0)) {
            subType3Open = true;
            subType4Open = true;
            alarmType8Open = true;
            alarmType11Open = true;
            alarmType12Open = true;
            alarmType256Open = true;
            // Trims the all-on default to what each device type shows. For example, type 2 keeps
            // only alarm types 8 and 3's absence, leaving alarmType8Open as its single flag.
            if (mDevice.getType() == 1 || mDevice.getType() == 7 || mDevice.getType() == 8) {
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
                alarmType256Open = false;
            } else if (mDevice.getType() == 9) {
                alarmType12Open = false;
                alarmType11Open = false;
            }
        } else {
            // Alarm type 3 entries are scanned for subtypes 3 and 4; other types set their single
            // flag, and unknown types are ignored. Duplicate entries simply set the same flag
            // again.
            for (DevpushConfigBean.PushconfigBean.PushListBean listBean : response.getPushconfig().getPush_list()) {
                if (listBean.getAlarmType() == 3) {
                    for (Integer subType : listBean.getSubAlarmType()) {
                        if (subType == 3)
                            subType3Open = true;
                        if (subType == 4) {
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
        // Level and sleep settings are copied whatever the push state, so the sub-screens and
        // setPushconfig resend them unchanged.
        mSensitivity = response.getPushconfig().getLevel();
        mSleepenable = response.getPushconfig().getSleepenable();
        mSleepTimeRange.clear();
        mSleepTimeRange.addAll(response.getPushconfig().getSleep_time_range());
        setSensitivity();
        if (mSleepenable == 0) {
            tvPushtime.setText(getString(R.string.all_day_detection));
        } else {
            // With one sleep range, the shown window runs from the sleep end to the sleep start.
            // For example, sleep 20:00:00 to 08:00:00 is shown as 08:00 to 20:00 after the
            // time-zone conversion. Sizes other than 1 or 2 leave the label unchanged.
            if (mSleepTimeRange.size() == 1) {
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean sleepTimeStart = mSleepTimeRange.get(0);
                String sleep1Etime = UTCTime.getLocalZoneTimeString(sleepTimeStart.getEsleeptime(), DateUtil.DEFAULT_TIME_FORMAT);//esleeptime
                String sleep1Btime = UTCTime.getLocalZoneTimeString(sleepTimeStart.getBsleeptime(), DateUtil.DEFAULT_TIME_FORMAT);//bsleeptime
                setPushTimeView(sleep1Etime, sleep1Btime);
            } else if (mSleepTimeRange.size() == 2) {
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean timeBean0 = mSleepTimeRange.get(0);
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean timeBean1 = mSleepTimeRange.get(1);
                String bsleeptime;
                String esleeptime;
                // With two ranges, the window lies between them. For example, [00:00:00–08:00:00]
                // and [20:00:00–23:59:59] give a start of 08:00:00 and an end of 20:00:00;
                // otherwise the first range's end and the second's start are taken in the other
                // order.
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
        // For type 4, the switch icons are left to the per-channel device callbacks; only the HTTP
        // half is marked done.
        if (mDevice.getType() == 4) {
            initReqHttp = true;
            checkReqFinish();
        } else {
            // The face switch shows on if either face subtype is on, so a push_list with only
            // subtype 4 still lights it.
            if (subType3Open || subType4Open) {
                ivCheckFaceSwitch.setTag("on");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
            } else {
                ivCheckFaceSwitch.setTag("off");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
            }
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
            initReqHttp = true;
            checkReqFinish();
        }
    }

    /**
     * Two preset windows get fixed texts, compared on the local-time strings. Any other window is
     * reduced to hours and minutes.
     */
    private void setPushTimeView(String startLocalTime, String endLoaclTime) {
        if ("08:00:00".equals(startLocalTime) && "19:59:59".equals(endLoaclTime)) {
            LogUtil.i(TAG, "sleep1Etime : " + startLocalTime);
            LogUtil.i(TAG, "sleep2Btime : " + endLoaclTime);
            tvPushtime.setText(getString(R.string.daytime_detection_only));
        } else if ("20:00:00".equals(startLocalTime) && "07:59:59".equals(endLoaclTime)) {
            tvPushtime.setText(getString(R.string.push_at_night));
        } else {
            // A string that does not split into exactly three parts keeps its pair at 0. A
            // non-numeric part makes Integer.valueOf throw NumberFormatException, which is not
            // caught here.
            int startHIndex = 0;
            int startMIndex = 0;
            int endHIndex = 0;
            int endMIndex = 0;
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

            // For example, start "09:05:00" and end "17:30:59" give "09:05 - 17:30"; the seconds
            // are dropped.
            String strTime = String.format("%02d:%02d - %02d:%02d",
                    startHIndex, startMIndex,
                    endHIndex, endMIndex);
            tvPushtime.setText(strTime);
        }
    }

    /**
     * Dismisses the dialog only when both halves have answered, then resets both flags so the next
     * operation starts clean. If either is still false, nothing happens.
     */
    public void checkReqFinish() {
        if (initReqSDK && initReqHttp) {
            if (progressHUD != null)
                progressHUD.dismiss();
            initReqSDK = false;
            initReqHttp = false;
        }
    }

    /**
     * Handles raw JSON replies by id. 202 reads the face state only into smartCheckFaceSwitchTg,
     * without touching any view, and 152 just closes the dialog. A JSON error is printed and the
     * rest is skipped.
     */
    public void refreshUi(int id, JSONObject dataJson) {
        try {
            switch (id) {
                case 202: {
                    LogUtil.i(TAG, "AAA 获取人脸告警状态: " + dataJson.toString());
                    // "params" is itself a JSON string and is parsed a second time before "table"
                    // is read. A non-1 integer counts as off.
                    String checkFaceStr = dataJson.getString("params");
                    JSONObject faceJson = new JSONObject(checkFaceStr);
                    boolean enable;
                    // "table" may come as a boolean or as 0/1
                    try {
                        enable = faceJson.getBoolean("table");
                    } catch (JSONException ex) {
                        int enableValue = faceJson.getInt("table");
                        enable = enableValue == 1;
                    }
                    LogUtil.i(TAG, "202 获取人脸告警状态 enable : " + enable);
                    smartCheckFaceSwitchTg = enable;
                }
                break;
                case 152: {
                    if (progressHUD != null)
                        progressHUD.dismiss();
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the push flag for alarm type 12 only; no device request is made, so the device half is
     * preset and the dialog waits for the push reply.
     */
    private void clickSoundPushSwitch() {
        String tag = (String) ivCrySwitch.getTag();
        boolean enable = !"on".equals(tag);
        if (enable) {
            alarmType12Open = true;
            ivCrySwitch.setTag("on");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType12Open = false;
            ivCrySwitch.setTag("off");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_off);
        }
        initReqSDK = true;
        initReqHttp = false;
        if (progressHUD != null)
            progressHUD.show();
        setPushconfig();
    }

    /**
     * Flips the push flag for alarm type 11 and sends push config. It also sends the message built
     * by FacePushCfgCode.setHumanoidPushCfg(true) through MNJni.RequestWithMsgTunnel, whatever the
     * new state.
     */
    private void clickHanmanPushSwitch() {
        String tag = (String) ivHumanBodySwitch.getTag();
        boolean enable = !"on".equals(tag);
        if (enable) {
            alarmType11Open = true;
            ivHumanBodySwitch.setTag("on");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType11Open = false;
            ivHumanBodySwitch.setTag("off");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_off);
        }
        setPushconfig();
        String humanPushSet = FacePushCfgCode.setHumanoidPushCfg(true);
        MNJni.RequestWithMsgTunnel(mDevice.getSn(), humanPushSet);
    }


    /**
     * Single-device cloud-record setting, always addressed to channel 0.
     */
    private AlarmCloudRecordNvrSetBean getAlarmCloudRecordNvrSetBean() {
        AlarmCloudRecordNvrSetBean nvrSetBean = new AlarmCloudRecordNvrSetBean();
        nvrSetBean.setChannel(0);
        nvrSetBean.setRecordTime(mRecordTime);
        nvrSetBean.setMNAlarmCloudRecord(enableUpload);
        return nvrSetBean;
    }

    /**
     * Multi-channel cloud-record setting: four beans for channels 0 to 3, all carrying the same
     * time and switch, whatever mChannelId is.
     */
    private ArrayList<AlarmCloudRecordNvrSetBean> getAlarmCloudRecordNvrSetBeans() {
        ArrayList<AlarmCloudRecordNvrSetBean> nvrSetBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AlarmCloudRecordNvrSetBean nvrSetBean = new AlarmCloudRecordNvrSetBean();
            nvrSetBean.setChannel(i);
            nvrSetBean.setRecordTime(mRecordTime);
            nvrSetBean.setMNAlarmCloudRecord(enableUpload);
            nvrSetBeans.add(nvrSetBean);
        }
        return nvrSetBeans;
    }

    /**
     * Flips the cloud switch from its tag. Only a device request follows, so the HTTP half is
     * preset to done and the dialog closes on the set callback.
     */
    public void clickCloud() {

        String tag = (String) cloudIg.getTag();
        if ("on".equals(tag)) {
            cloudIg.setTag("off");
            cloudIg.setImageResource(R.mipmap.st_switch_off);
            enableUpload = false;
        } else {
            cloudIg.setTag("on");
            cloudIg.setImageResource(R.mipmap.st_switch_on);
            enableUpload = true;
        }
        initReqHttp = true;
        if (progressHUD != null)
            progressHUD.show();
        if (mDevice.getType() == 4) {
            recordConfigManager.setNvrAlarmCloudRecordConfig(mDevice.getSn(), getAlarmCloudRecordNvrSetBeans());
        } else {
            recordConfigManager.setAlarmCloudRecordConfig(mDevice.getSn(), getAlarmCloudRecordNvrSetBean());
        }
    }


    /**
     * Receives cloud-record reads and writes; every method marks initReqSDK and checks whether the
     * dialog can close.
     */
    private class ACRecordCallBack implements DevSetInterface.AlarmCloudRecordCallBack {


        @Override
        public void onAlarmCloudRecordBack(AlarmCloudRecordBean bean) {
            // A null bean or missing params keeps the previous switch and time but still finishes
            // the device half.
            if (bean == null || bean.getParams() == null) {
                initReqSDK = true;
                checkReqFinish();
                return;
            }
            enableUpload = bean.getParams().isMNAlarmCloudRecord();
            // The recording time never drops below 10: a reported 5 becomes 10, while a reported
            // 30 stays 30.
            mRecordTime = bean.getParams().getRecordTime() >= 10 ? bean.getParams().getRecordTime() : 10;
            if (enableUpload) {
                cloudIg.setTag("on");
                cloudIg.setImageResource(R.mipmap.st_switch_on);
            } else {
                cloudIg.setTag("off");
                cloudIg.setImageResource(R.mipmap.st_switch_off);
            }
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onAlarmCloudRecordBackErr() {
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetAlarmCloudRecordBack(DevSetBaseBean bean) {
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetAlarmCloudRecordBackErr() {
            initReqSDK = true;
            checkReqFinish();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        /**
         * Finishes the device half before parsing, then takes the first channel entry that
         * succeeded with params. Its time is used without the floor of 10, and a failed or empty
         * reply changes nothing.
         */
        @Override
        public void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean bean) {
            initReqSDK = true;
            checkReqFinish();
            if (!bean.isResult() || bean.getParams() == null || bean.getParams().size() == 0) {
                return;
            }
            for (AlarmCloudRecordBean nvrBean : bean.getParams()) {
                if (nvrBean.isResult() && nvrBean.getParams() != null) {
                    enableUpload = nvrBean.getParams().isMNAlarmCloudRecord();
                    mRecordTime = nvrBean.getParams().getRecordTime();
                    if (enableUpload) {
                        cloudIg.setTag("on");
                        cloudIg.setImageResource(R.mipmap.st_switch_on);
                    } else {
                        cloudIg.setTag("off");
                        cloudIg.setImageResource(R.mipmap.st_switch_off);
                    }
                    break;
                }
            }
        }

        @Override
        public void onNvrAlarmCloudRecordBackErr() {
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean bean) {
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrAlarmCloudRecordBackErr() {
            initReqSDK = true;
            checkReqFinish();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    /**
     * Receives motion-detect reads and writes. On the channel path it also keeps motion and face
     * from showing as on together.
     */
    private class MDetectCallBack implements DevSetInterface.MotionDetectCallBack {
        @Override
        public void onMotionDetectBack(MotionDetectBean bean) {
            // A failed reply keeps the previous sensitivity but still relabels it and finishes the
            // device half.
            if (bean != null && bean.isResult() && bean.getParams() != null) {
                sensitivity = bean.getParams().getSensitivity();
            }
            if (sensitivity == 100) {
                tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
            } else if (sensitivity == 50) {
                tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
            } else {
                tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
            }

            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onMotionDetectBackErr() {
            initReqSDK = true;
            checkReqFinish();
        }

        /**
         * Picks the reply entry for mChannelId. If none matches, or the reply failed, motion
         * counts as off with sensitivity 0.
         */
        @Override
        public void onNvrMotionDetectBack(MotionDetectNvrBean nvrBean) {
            MotionDetectBean ldevBean = null;
            if (nvrBean != null && nvrBean.isResult() && nvrBean.getParams() != null) {
                for (MotionDetectBean bean : nvrBean.getParams()) {
                    if (mChannelId == bean.getChannel()) {
                        ldevBean = bean;
                        break;
                    }
                }
            }
            setMotionDetectView(ldevBean);
            if (ldevBean != null) {
                if (ldevBean.getParams() != null) {
                    enableMotionDetect = ldevBean.getParams().isMotionDetect();
                    sensitivity = ldevBean.getParams().getSensitivity();
                } else {
                    enableMotionDetect = false;
                    sensitivity = 0;
                }
            } else {
                enableMotionDetect = false;
                sensitivity = 0;
            }
            // Motion on disables the face row and shows face off. Motion off re-enables the face
            // row only if setFaceDetectView last reported face support.
            if (enableMotionDetect) {
                rlCheckFaceLay.setEnabled(false);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                ivCheckFaceSwitch.setTag("off");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
            } else {
                if (faceIsSupport) {
                    rlCheckFaceLay.setEnabled(true);
                    tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                }
            }

            initReqSDK = true;
            checkReqFinish();

        }

        /**
         * A failed channel read resets the motion view, drops to channel -1 and shows the error
         * text, so the detection and push-time rows refuse taps.
         */
        @Override
        public void onNvrMotionDetectBackErr() {
            setMotionDetectView(null);
            setChannelId(false, -1);
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetMotionDetectBack(DevSetBaseBean bean) {
            // On success the icon follows enableMotionDetect. On failure the tag keeps the value
            // the click set, and only a toast appears.
            if (bean.isResult()) {
                if (enableMotionDetect) {
                    ivCheckMoveSwitch.setTag("on");
                    LogUtil.i(TAG, "设置=true");
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
                } else {
                    ivCheckMoveSwitch.setTag("off");
                    LogUtil.i(TAG, "设置false");
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            }

            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetMotionDetectBackErr() {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrMotionDetectBack(DevSetMoreBaseBean bean) {
            // Only the first result entry is read, as one channel was sent; it is cast to
            // DevSetBaseBean. Enabling shows the detection rows and forces face off, and disabling
            // hides them.
            if (bean.isResult() && bean.getParams() != null && bean.getParams().size() != 0) {
                DevSetBaseBean childParams = (DevSetBaseBean) bean.getParams().get(0);
                if (childParams.isResult()) {
                    if (enableMotionDetect) {
                        llDetetion.setVisibility(View.VISIBLE);
                        rlDetection.setVisibility(View.VISIBLE);
                        ivCheckMoveSwitch.setTag("on");
                        LogUtil.i(TAG, "设置=true");
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
                        rlCheckFaceLay.setEnabled(false);
                        tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    } else {
                        llDetetion.setVisibility(View.GONE);
                        rlDetection.setVisibility(View.GONE);
                        ivCheckMoveSwitch.setTag("off");
                        LogUtil.i(TAG, "设置false");
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                        if (faceIsSupport) {
                            rlCheckFaceLay.setEnabled(true);
                            tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                        }
                    }
                } else {
                    // Code 402 shows the set_channel_no_dev text and 409 the
                    // unsupported_Motion_And_Smart_Both_Enable text; both hide the detection rows
                    // and show motion off. Other codes change nothing but still finish the device
                    // half.
                    if (childParams.getCode() == 402) {
                        ToastUtils.MyToastBottom(getString(R.string.set_channel_no_dev));
                        llDetetion.setVisibility(View.GONE);
                        rlDetection.setVisibility(View.GONE);
                        ivCheckMoveSwitch.setTag("off");
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                        smartCheckFaceSwitchTg = false;
                    } else if (childParams.getCode() == 409) {
                        ToastUtils.MyToastBottom(getString(R.string.unsupported_Motion_And_Smart_Both_Enable));
                        llDetetion.setVisibility(View.GONE);
                        rlDetection.setVisibility(View.GONE);
                        ivCheckMoveSwitch.setTag("off");
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                    }
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            }

            initReqSDK = true;
            checkReqFinish();
        }

        /**
         * Inverts enableMotionDetect and alarmType8Open back to what they were before the click.
         * The push config already sent by the click is not resent.
         */
        @Override
        public void onSetNvrMotionDetectBackErr() {
            initReqSDK = true;
            enableMotionDetect = !enableMotionDetect;
            alarmType8Open = !alarmType8Open;
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            checkReqFinish();
        }
    }

    /**
     * Receives face-detect reads and writes. The channel path also greys out the motion row while
     * face is on.
     */
    private class FaceCallBack implements DevSetInterface.FaceDetectCallBack {
        @Override
        public void onFaceDetectBack(FaceDetectBean bean) {
            // The single-device face read is only used to finish the device half; its content is
            // not read.
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onFaceDetectBackErr() {
            initReqSDK = true;
            checkReqFinish();
        }

        /**
         * Takes the first entry that succeeded with params, without matching its channel. Failed
         * entries before it pass their codes to setFaceDetectView, and a reply that failed as a
         * whole leaves the views untouched.
         */
        @Override
        public void onNvrFaceDetectBack(FaceDetectNvrBean bean) {

            if (bean.isResult() && bean.getParams() != null && bean.getParams().size() > 0) {
                for (FaceDetectBean paramsBean : bean.getParams()) {
                    if (paramsBean.isResult() && paramsBean.getParams() != null) {
                        smartCheckFaceSwitchTg = paramsBean.getParams().isFaceDetection();
                        setFaceDetectView(0);

                        break;
                    } else {
                        setFaceDetectView(paramsBean.getCode());
                    }
                }

                // Face on forces motion off, hides the detection rows and disables the motion row;
                // face off re-enables the motion row.
                if (smartCheckFaceSwitchTg) {
                    ivCheckFaceSwitch.setTag("on");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                    ivCheckMoveSwitch.setTag("off");
                    rlDetection.setVisibility(View.GONE);
                    llDetetion.setVisibility(View.GONE);
                    tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                    rlCheckMoveLay.setEnabled(false);
                } else {
                    ivCheckFaceSwitch.setTag("off");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    rlCheckMoveLay.setEnabled(true);
                    tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                }
            }
            initReqSDK = true;
            checkReqFinish();

        }

        @Override
        public void onNvrFaceDetectBackErr() {
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetFaceDetectBack(DevSetBaseBean bean) {
            // On success the icon follows smartCheckFaceSwitchTg as set by the click; on failure
            // only a toast appears and the tag keeps its new value.
            if (bean.isResult()) {
                if (smartCheckFaceSwitchTg) {
                    smartCheckFaceSwitchTg = true;
                    ivCheckFaceSwitch.setTag("on");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
                } else {
                    ivCheckFaceSwitch.setTag("off");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    smartCheckFaceSwitchTg = false;
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            }

            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetFaceDetectBackErr() {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrFaceDetectBack(DevSetMoreBaseBean bean) {

            if (bean.isResult() && bean.getParams() != null && bean.getParams().size() != 0) {
                // Only the first result entry is read and cast to DevSetBaseBean. Success with
                // face on forces motion off and disables the motion row, as in
                // onNvrFaceDetectBack.
                DevSetBaseBean paramsBean = (DevSetBaseBean) bean.getParams().get(0);
                if (paramsBean.isResult()) {
                    if (smartCheckFaceSwitchTg) {
                        smartCheckFaceSwitchTg = true;
                        ivCheckFaceSwitch.setTag("on");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                        ivCheckMoveSwitch.setTag("off");
                        rlDetection.setVisibility(View.GONE);
                        llDetetion.setVisibility(View.GONE);
                        tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                        rlCheckMoveLay.setEnabled(false);

                    } else {
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                        smartCheckFaceSwitchTg = false;
                        rlCheckMoveLay.setEnabled(true);
                        tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                    }
                } else {


                    // Codes 402, 409 and 421 each show their own text and turn the face switch
                    // off. Other codes leave the switch as the click set it.
                    if (paramsBean.getCode() == 402) {
                        ToastUtils.MyToastBottom(getString(R.string.set_channel_no_dev));
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                        smartCheckFaceSwitchTg = false;
                    } else if (paramsBean.getCode() == 409) {
                        ToastUtils.MyToastBottom(getString(R.string.unsupported_Motion_And_Smart_Both_Enable));
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                        smartCheckFaceSwitchTg = false;
                    } else if (paramsBean.getCode() == 421) {
                        ToastUtils.MyToastBottom(getString(R.string.unsupport_Facedetection));
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                        smartCheckFaceSwitchTg = false;
                    }
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            }
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrFaceDetectBackErr() {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            initReqSDK = true;
            checkReqFinish();

        }

        /**
         * Code 0 enables the face row and sets faceIsSupport. Codes 401, 402 and 421 show it
         * disabled and clear faceIsSupport, while any other code changes nothing.
         */
        public void setFaceDetectView(int code) {
            if (code == 0) {
                rlCheckFaceLay.setVisibility(View.VISIBLE);
                rlCheckFaceLay.setEnabled(true);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                faceIsSupport = true;
            } else if (code == 401 || code == 402) {
                rlCheckFaceLay.setVisibility(View.VISIBLE);
                rlCheckFaceLay.setEnabled(false);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                faceIsSupport = false;
            } else if (code == 421) {
                rlCheckFaceLay.setVisibility(View.VISIBLE);
                rlCheckFaceLay.setEnabled(false);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                faceIsSupport = false;
            }
        }
    }

    /**
     * Turns the channel list into a chosen channel and starts its per-channel reads. Only the two
     * read methods have bodies.
     */
    private class NVRInfoCallBack implements DevSetInterface.NVRIPCInfoCallBack {

        @Override
        public void onNVRIPCInfoCallBack(NVRIPCInfoBean bean) {
            // A failed reply clears the cache, so existDevice and later channel taps treat the
            // list as unknown and fetch it again.
            if (bean != null && bean.isResult()) {
                mNvrInfo = bean;
            } else {
                mNvrInfo = null;
            }

            // With no usable list, the device half is finished, the channel goes to -1 and the
            // rows are disabled.
            if (mNvrInfo == null || !mNvrInfo.isResult() || mNvrInfo.getParams() == null || mNvrInfo.getParams().size() == 0) {
                initReqSDK = true;
                setChannelId(false, -1);
                checkReqFinish();
                exitChannelDev(false);
                return;
            }
            // Stays true unless a usable channel is found, in which case that channel's reads are
            // started and they will finish the device half.
            boolean isNoDev = true;
            for (NVRIPCInfoBean.ChannelBean channelBean : mNvrInfo.getParams()) {
                // With no channel chosen yet, the first entry that succeeded with params becomes
                // the channel, and its alarm and push settings are requested. For example, if
                // channel 0 failed and channel 1 succeeded, channel 1 is used.
                if (mChannelId == -1) {

                    if (channelBean.isResult() && channelBean.getParams() != null) {
                        mChannelId = channelBean.getChannel();
                        getNvrAlarmConfig(channelBean.getChannel());
                        setChannelId(false, mChannelId);
                        devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), mChannelId);
                        isNoDev = false;
                        break;
                    }
                } else {
                    // With a channel already chosen, only its own entry counts. If that entry
                    // failed, setChannelId marks the channel empty and isNoDev closes the device
                    // half.
                    if (mChannelId == channelBean.getChannel()) {
                        if (channelBean.isResult() && channelBean.getParams() != null) {
                            getNvrAlarmConfig(channelBean.getChannel());
                            isNoDev = false;
                        }
                        setChannelId(false, mChannelId);
                        break;
                    }
                }
            }

            if (isNoDev) {
                initReqSDK = true;
                checkReqFinish();
                exitChannelDev(false);
            }
        }

        /**
         * On error, the cached list from an earlier success is reused to pick its first usable
         * channel. Push config is not requested on this path.
         */
        @Override
        public void onNVRIPCInfoCallBackErr() {
            if (mNvrInfo == null || !mNvrInfo.isResult() || mNvrInfo.getParams() == null || mNvrInfo.getParams().size() == 0) {
                initReqSDK = true;
                setChannelId(false, -1);
                exitChannelDev(false);
                checkReqFinish();
                return;
            }
            for (NVRIPCInfoBean.ChannelBean channelBean : mNvrInfo.getParams()) {
                if (channelBean.isResult() && channelBean.getParams() != null) {
                    mChannelId = channelBean.getChannel();
                    getNvrAlarmConfig(channelBean.getChannel());
                    setChannelId(false, mChannelId);
                    break;
                }
            }
        }

        @Override
        public void onSetNVRIPCInfoCallBack(NVRIPCResultBean bean) {

        }

        @Override
        public void onSetNVRIPCInfoCallBackErr() {

        }
    }

    /**
     * Channel bar views, used only on the type 4 path; setChannelId restyles all four on every
     * change.
     */
    @Bind(R.id.tv_channel_1)
    TextView tvChannel1;
    @Bind(R.id.tv_channel_2)
    TextView tvChannel2;
    @Bind(R.id.tv_channel_3)
    TextView tvChannel3;
    @Bind(R.id.tv_channel_4)
    TextView tvChannel4;
    @Bind(R.id.tv_channel_set_d)
    TextView tvChannelSetD;
    /**
     * Container of the channel bar; getViewData shows it only for type 4.
     */
    @Bind(R.id.vnr_channel_lay)
    LinearLayout vnrChannelLay;
}
