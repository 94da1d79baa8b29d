/*
 * Shows and changes the settings of one camera, taken from the "devicesBean" intent extra.
 * onCreate hides rows by device type, then, if the device is online, starts up to six config
 * queries through the five managers; each inner callback class fills its rows and sets a finished
 * flag. The loading dialog closes once all six flags are true. User taps go through onClick to
 * dialogs or set requests, and the set callbacks close the dialog and report the result in a
 * toast. The language and video-standard answers together start a firmware lookup, which decides
 * whether to show the current version or an update button with its details stored in updateInfo.
 */
package com.prilalix.camera.activity.devconfiguration;

import RENVERA.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.BreathingLightManager;
import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.LanguageManager;
import com.dev.config.LocalesTimeManager;
import com.dev.config.TimeZoneManager;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.DevStandardBean;
import com.dev.config.bean.LanguageBean;
import com.dev.config.bean.LocalesConfigBean;
import com.dev.config.bean.NetLightCallBean;
import com.dev.config.bean.TimeZoneBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.homepage.LivePlayActivity;
import com.prilalix.camera.activity.homepage.RulerAcrdActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.FirmVersionBean;
import com.prilalix.camera.bean.FirmwareVerBean;
import com.prilalix.camera.bean.SetVideoInOptBean;
import com.prilalix.camera.bean.ZoneTimeEvent;
import com.prilalix.camera.dialog.CameraDialog;
import com.prilalix.camera.dialog.DayLightDialog;
import com.prilalix.camera.dialog.EyeModelDialog;
import com.prilalix.camera.dialog.PhoneDialog;
import com.prilalix.camera.presenter.GetFirmwareVerHelper;
import com.prilalix.camera.presenter.SETMainHelper;
import com.prilalix.camera.presenter.viewinface.GetFirmwareVerView;
import com.prilalix.camera.presenter.viewinface.SETMainView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemSwitch;
import com.prilalix.camera.views.SettingItemView;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:摄像头设置界面
 */
public class DevCameraSetActivity extends BaseActivity implements SETMainView, GetFirmwareVerView {

    public static final String TAG = DevCameraSetActivity.class.getName();
    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no instance
     * of this screen is alive.
     */
    static DevCameraSetActivity devCameraSetActivity;
    @Bind(R.id.dev_type)
    TextView devType;
    @Bind(R.id.tv_ca_model)
    TextView tvCaModel;
    @Bind(R.id.dev_sn)
    TextView devSn;
    @Bind(R.id.tv_sn_content)
    TextView tvSnContent;
    @Bind(R.id.up_firmware)
    TextView upFirmware;
    @Bind(R.id.dev_item_version)
    TextView devItemVersion;
    @Bind(R.id.dev_item_update)
    Button devItemUpdate;
    @Bind(R.id.firm_ll)
    RelativeLayout firmLl;
    @Bind(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;
    @Bind(R.id.dev_model_eye)
    SettingItemView devModelEye;
    @Bind(R.id.set_phone)
    SettingItemView setPhone;
    @Bind(R.id.set_audio)
    SettingItemView setAudio;
    @Bind(R.id.set_unbind)
    RelativeLayout setUnbind;
    @Bind(R.id.dev_version)
    TextView devVersion;
    @Bind(R.id.setting_daylight)
    SettingItemSwitch settingDaylight;
    @Bind(R.id.setting_look)
    SettingItemView settingLook;
    @Bind(R.id.set_zone)
    SettingItemView setZone;
    @Bind(R.id.setting_dayLight_new)
    SettingItemView settingDayLightNew;
    /**
     * Drives every type and online check in this class. The type values 4, 5, 7, 11 and 13 each
     * change which rows are shown and which queries run.
     */
    DevicesBean device;
    EyeModelDialog eyeModelDialog;
    private PhoneDialog phoneDialog;
    private DayLightDialog dayLightDialog;
    private CameraDialog cameraDialog;
    GetFirmwareVerHelper firmwareVerHelper;

    private String getBreath = "{\"id\":164,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NetLight\"}}";
    private String setPal = "{\"id\":230,\"method\":\"configManager.getConfig\",\"params\": {\"name\":\"VideoStandard\"}}";
    private String getMyLan = "{\"id\":153,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Language\"}}";
    private String getAddress = "{\"id\":410,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\"}}";
    String topOne = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":false,\"options\":\"\"}}";
    String setP = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":false}}";
    String downOne = "{\"id\":412,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":true,\"options\":\"\"}}";
    String setP1 = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":true}}";
    String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";

    String getSummerTime = "{\"id\":101,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"Locales\"}}";
    String switchSummerTimef = "{\"id\":102,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnable\",\"table\":true}}";
    String switchSummerTime = "{\"id\":102,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnable\",\"table\":false}}";
    private final String getMyZone = "{\"id\":155,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NTP\"}} ";
    //夜视模式
    private int dayNight;
    /**
     * Holds the DST state last reported by the device, or the value just requested. The locales
     * set callback reads it to relabel the row once the device accepts the change.
     */
    private boolean mDSTEnable;
    /**
     * One flag for both mirror and flip: false is shown as "top", true as "down".
     */
    private boolean mirror;
    String sdkCmds = "";
    /**
     * Both stay null until the device reports its language and video standard; checkUpdataInfo
     * needs both before it asks for the newest firmware.
     */
    private String _mLang = null;
    private String _mPal = null;

    private LoadingDialog loadingDialog;
    /**
     * The lamp state that was requested. The switch image only changes to match it after the
     * device confirms the set.
     */
    private boolean breathLamp = false;
    int idString = 0;
    /**
     * 设置中心
     */
    SETMainHelper setMainHelper;

    /**
     * Each entry is split on "|", and only the part before the first "|" is shown as the zone
     * label.
     */
    String[] zoneCitys;
    /**
     * The time zone index the device reported. It is passed to the zone screen as "zoneIndex" and
     * stays 0 if no answer arrived.
     */
    private int myZone = 0;

    // Current Version
    String current_version;
    Date currentVersionD;
    Date currentVersionLast;

    private VideoInfoManager videoInfoManager;
    private BreathingLightManager netLightManager;
    private LocalesTimeManager localesTimeManager;
    private TimeZoneManager timeZoneManager;
    private LanguageManager languageManager;
    private VideoInfoCallBack videoInfoCallBack = new VideoInfoCallBack();
    private LightCallBack lightCallBack = new LightCallBack();
    private LocalesCallBack localesCallBack = new LocalesCallBack();
    private TimeZoneCallBack timeZoneCallBack = new TimeZoneCallBack();
    private LanguageCallBack languageCallBack = new LanguageCallBack();

    /**
     * One flag per startup query. getViewDataFinished dismisses the loading dialog only when all
     * six are true, and both the success and the error callbacks set their flag.
     */
    private boolean getVideoInOptionsFinished = false;
    private boolean getNetLightConfigFinished = false;
    private boolean getLocalesConfigFinished = false;
    private boolean getLanguageConfigFinished = false;
    private boolean getVideoStandardFinished = false;
    private boolean getTimeZoneConfigFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devcamera_set);
        setTvTitle(getString(R.string.set_camera));

        devCameraSetActivity = this;
        // The caller must pass a "devicesBean" extra; without it device is null and the next line
        // throws.
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        device.useCttInterface();
        loadingDialog = new LoadingDialog(this);
        // Stays open until getViewDataFinished sees every startup query finished; an offline
        // device runs no queries and closes it at once.
        loadingDialog.show();
        // The managers must be built before getViewData runs, because it calls them at once; each
        // one reports back through the callback object handed to it here.
        setMainHelper = new SETMainHelper(this);
        firmwareVerHelper = new GetFirmwareVerHelper(this);
        videoInfoManager = new VideoInfoManager(videoInfoCallBack);
        netLightManager = new BreathingLightManager(lightCallBack);
        localesTimeManager = new LocalesTimeManager(localesCallBack);
        timeZoneManager = new TimeZoneManager(timeZoneCallBack);
        languageManager = new LanguageManager(languageCallBack);

        zoneCitys = getResources().getStringArray(R.array.timezones_array);
        // Reads the saved login server, defaulting to Constants.SEVERDOMAIN. For one particular
        // server the new daylight-saving row is hidden.
        String yy = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        if ("cn.server.example".equals(yy)) {
            settingDayLightNew.setVisibility(View.GONE);
        }
        // initSetView runs before getViewData so that the rows for this device type are hidden
        // before any answer fills them.
        initSetView();
        getViewData();
        // Registered last, and unregistered in onDestroy. onZoneTimeChangedEvent receives zone
        // changes posted while this screen exists.
        EventBus.getDefault().register(this);
    }


    /**
     * 初始化界面
     */
    private void initSetView() {
        // Types 7, 5 and 13 lose only the breathing lamp. Types 11 and 4 also lose the view,
        // night-vision, phone and audio rows, and get their own title.
        if (device.getType() == 7 || device.getType() == 5 || device.getType() == 13) {
            breathingLamp.setVisibility(View.GONE);
        } else if (device.getType() == 11) {
            setTvTitle(getString(R.string.tv_device_settings));
            breathingLamp.setVisibility(View.GONE);
            settingLook.setVisibility(View.GONE);
            devModelEye.setVisibility(View.GONE);
            setPhone.setVisibility(View.GONE);
            setAudio.setVisibility(View.GONE);
        } else if (device.getType() == 4) {
            setTvTitle(getString(R.string.tv_nvr_settings));
            breathingLamp.setVisibility(View.GONE);
            settingLook.setVisibility(View.GONE);
            devModelEye.setVisibility(View.GONE);
            setPhone.setVisibility(View.GONE);
            setAudio.setVisibility(View.GONE);
        }
        String model = device.getModel();
        String sn = device.getSn();
        tvCaModel.setText(model);
        tvSnContent.setText(sn);
        // Offline devices only get a toast. The locally saved lamp and talk labels are left at
        // their layout defaults.
        if (device.getOnline() == 0) {
            ToastUtils.MyToastCenter(getString(R.string.dev_unline));
        } else {
            // Types 11 and 4 have these rows hidden, so there is nothing to fill.
            if (device.getType() == 11 || device.getType() == 4) return;
            // The lamp switch starts from the local preference, which defaults to "on".
            // LightCallBack overwrites it with the device's own answer when that arrives.
            String read = SharedPreferUtils.read("isLamp", device.getSn(), "on");
            if ("on".equals(read)) {
                breathingLamp.setRightImg(R.mipmap.st_switch_on);
            } else {
                breathingLamp.setRightImg(R.mipmap.st_switch_off);
            }
            //双重通话
            boolean aBoolean = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
            // The talk mode lives only in local preferences keyed by serial, defaulting to false,
            // which shows the talk label.
            if (aBoolean) {
                setPhone.setRightText(getString(R.string.set_phone));
            } else {
                setPhone.setRightText(getString(R.string.set_talk));
            }
        }
    }

    /**
     * Fires every query without waiting for the others. Each callback, success or error, marks its
     * own flag and checks whether all six are done.
     */
    public void getViewData() {
        if (device.getOnline() != 0) {
            videoInfoManager.getVideoInOptions(device.getSn());
            // These types get no lamp query, so their flag is preset to true; otherwise the dialog
            // would wait forever for a callback that never comes.
            if (device.getType() == 11 || device.getType() == 7 || device.getType() == 5 || device.getType() == 4 || device.getType() == 13) {
                getNetLightConfigFinished = true;
            } else {
                getNetLightConfigFinished = false;
                netLightManager.getNetLightConfig(device.getSn());
            }
            localesTimeManager.getLocalesConfig(device.getSn());
            languageManager.getLanguageConfig(device.getSn());
            languageManager.getVideoStandard(device.getSn());
            timeZoneManager.getTimeZoneConfig(device.getSn());
        } else {
            // No query runs for an offline device, so no callback will ever close the dialog; it
            // is closed directly instead.
            checkReqFinish();
        }
    }

    /**
     * Sends breathLamp as the requested state and shows the loading dialog. LightCallBack's set
     * handlers close it and update the switch.
     */
    public void setNetLightConfig() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        netLightManager.setNetLightConfig(device.getSn(), breathLamp);
    }

    /**
     * Called after each startup callback. For example, with five answers in and the time zone
     * still pending, the dialog stays open until the sixth arrives.
     */
    private void getViewDataFinished() {
        if (getVideoInOptionsFinished == true &&
                getNetLightConfigFinished == true &&
                getLocalesConfigFinished == true &&
                getLanguageConfigFinished == true &&
                getVideoStandardFinished == true &&
                getTimeZoneConfigFinished == true &&
                loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends mDSTEnable to the device. LocalesCallBack's set handlers close the dialog and relabel
     * the daylight-saving row.
     */
    public void setDSTEnable() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        localesTimeManager.setLocalesConfig(device.getSn(), mDSTEnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen re-enables the zone row, which onClick disables while it opens the
        // zone screen, so a second tap cannot open it twice.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Each manager is released and nulled, and the loading dialog is dismissed and nulled;
        // several callbacks check loadingDialog for null before using it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (videoInfoManager != null) {
            videoInfoManager.onRelease();
            videoInfoManager = null;
        }
        if (localesTimeManager != null) {
            localesTimeManager.onRelease();
            localesTimeManager = null;
        }
        if (netLightManager != null) {
            netLightManager.onRelease();
            netLightManager = null;
        }
        if (timeZoneManager != null) {
            timeZoneManager.onRelease();
            timeZoneManager = null;
        }
        if (languageManager != null) {
            languageManager.onRelease();
            languageManager = null;
        }

        devCameraSetActivity = null;
    }

    /**
     * Runs on the main thread, so the label can be set directly from the zone string the event
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneTimeChangedEvent(ZoneTimeEvent event) {
        setZone.setRightText(event.getZoneTime());
    }


    public static DevCameraSetActivity getInstance() {
        return devCameraSetActivity;
    }

    /**
     * 检查固件是否更新
     */
    private void checkUpdataInfo() {
        // Returns early until both values are known, so the lookup starts from whichever of the
        // language or standard callbacks arrives second. If either never arrives, no lookup
        // happens.
        if (_mLang == null) return;

        if (_mPal == null) return;

        setMainHelper.getNewFirmVersion(device.getSn(), _mPal, _mLang);

    }

    public void checkReqFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onReqSetNameSuccess(BaseBean response) {

    }

    @Override
    public void onReqSetMameError(String flag) {

    }

    /**
     * Shows the current version text in place of the update button.
     */
    private void goCurrent() {
        devItemVersion.setText(current_version);
        devItemUpdate.setVisibility(View.GONE);
        devItemVersion.setVisibility(View.VISIBLE);
    }


    /**
     * Fills updateInfo with the current and new version, description, checksum, package URL and
     * size. onClick later adds the device name and serial before starting the upgrade screen.
     */
    private void goUpdate(FirmVersionBean.LatestFirmwareBean latest_firmware) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);

        String desc = latest_firmware.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", latest_firmware.getVersion());
        updateInfo.putString("file_desc", desc);
        updateInfo.putString("md", latest_firmware.getMd5());
        updateInfo.putString("pPkgUrl", latest_firmware.getUrl());
        updateInfo.putInt("size", latest_firmware.getSize());
    }

    /**
     * Same as goUpdate, but reads the details from the other firmware bean type.
     */
    private void goUpdateV3(FirmwareVerBean.FirmwaresBean latest_firmware) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);

        String desc = latest_firmware.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", latest_firmware.getVersion());
        updateInfo.putString("file_desc", desc);
        updateInfo.putString("md", latest_firmware.getMd5());
        updateInfo.putString("pPkgUrl", latest_firmware.getUrl());
        updateInfo.putInt("size", latest_firmware.getSize());
    }

    /**
     * One bundle shared by both goUpdate methods and the update click. Each goUpdate call
     * overwrites the same keys.
     */
    private Bundle updateInfo = new Bundle();

    @OnClick({R.id.dev_item_update, R.id.dev_model_eye, R.id.firm_ll, R.id.set_audio, R.id.set_phone, R.id.set_unbind, R.id.breathing_lamp,
            R.id.setting_daylight, R.id.setting_look, R.id.set_zone, R.id.setting_dayLight_new})
    public void onClick(View view) {
        // Every device-facing row except audio, phone, zone and the breathing lamp first checks
        // that the device is online and shows a toast instead if it is not.
        switch (view.getId()) {
            case R.id.breathing_lamp:
                // The tag is set only by LightCallBack. If it is "on", the lamp is switched off;
                // if it is "off", or null because no answer has arrived yet, the lamp is switched
                // on.
                String tag = (String) breathingLamp.getTag();
                if ("on".equals(tag)) {
                    breathLamp = false;
                    setNetLightConfig();
                } else {
                    breathLamp = true;
                    setNetLightConfig();
                }
                break;
            case R.id.dev_item_update:/*版本更新*/
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // The upgrade screen gets the details from the last goUpdate call, plus the device
                // name and serial under "uuid".
                Intent intentDevU = new Intent(this, DevSetUpFirmActivity.class);
                updateInfo.putString("dev_name", device.getDev_name());
                updateInfo.putString("uuid", device.getSn());
                intentDevU.putExtras(updateInfo);
                startActivity(intentDevU);
                break;
            case R.id.dev_model_eye:
                // The dialog is built once and reused. Each choice stores its dayNight code (auto
                // 1, open 3, close 0), relabels the row before the device answers, then sends the
                // options.
                if (eyeModelDialog == null) {
                    eyeModelDialog = new EyeModelDialog(DevCameraSetActivity.this, 0, new EyeModelDialog.OnCallback() {
                        @Override
                        public void onAutoCall() {
                            loadingDialog.show();
                            dayNight = 1;
                            devModelEye.setRightText(getString(R.string.set_auto));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void onOpenCall() {
                            loadingDialog.show();
                            dayNight = 3;
                            devModelEye.setRightText(getString(R.string.set_open));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void onCloseCall() {
                            loadingDialog.show();
                            dayNight = 0;
                            devModelEye.setRightText(getString(R.string.set_close));
                            setVideoInOptionsConfig();
                        }
                    });
                }

                eyeModelDialog.show();
                // Preselects the option that matches the row's current label; any other label
                // leaves the dialog's default selection.
                if (getString(R.string.set_close).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewClose();
                } else if (getString(R.string.set_open).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewOpen();
                } else if (getString(R.string.set_auto).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewAuto();
                }
                break;
            case R.id.firm_ll: /*版本更新*/
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // The button is hidden when no newer firmware was found, so a tap on the row only
                // shows a "no update" toast.
                if (devItemUpdate.getVisibility() == View.GONE) {
                    ToastUtils.MyToast(getString(R.string.set_firm));
                }
                break;
            case R.id.set_audio://音量
                Intent intent = new Intent(this, DevSetVolumeActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
            case R.id.set_phone:
                // Talk mode is a local preference only, and no request goes to the device.
                if (phoneDialog == null) {
                    phoneDialog = new PhoneDialog(DevCameraSetActivity.this, new PhoneDialog.OnPhoneCallback() {
                        @Override
                        public void onphoneCall() {
                            SharedPreferUtils.write_bool("isDoubletalk", device.getSn(), true);
                            setPhone.setRightText(getString(R.string.set_phone));

                        }

                        @Override
                        public void onTalkCall() {
                            SharedPreferUtils.write_bool("isDoubletalk", device.getSn(), false);
                            setPhone.setRightText(getString(R.string.set_talk));
                        }
                    });
                }
                phoneDialog.show();
                // Re-reads the preference each time the dialog opens, so the dialog and the row
                // label agree even if an earlier choice changed it.
                boolean aBoolean = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
                if (aBoolean) {
                    phoneDialog.setViewTop();
                    setPhone.setRightText(getString(R.string.set_phone));
                } else {
                    phoneDialog.setViewDown();
                    setPhone.setRightText(getString(R.string.set_talk));
                }
                break;
            case R.id.set_unbind:/*重启*/
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                reboot();
                break;
            case R.id.set_zone:/*时区*/
                // Cleared here and set again in onPause, so only the first tap opens the zone
                // screen.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intentZone = new Intent(this, DevSetZoneActivity.class);
                    intentZone.putExtra("devSn", device.getSn());
                    intentZone.putExtra("zoneIndex", myZone);
                    startActivity(intentZone);
                }
                break;
            case R.id.setting_dayLight_new:/*夏令时*/
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // Built once and reused; on and off both go through setDSTEnable, and the row is
                // relabelled only when the device accepts the change.
                if (dayLightDialog == null) {
                    dayLightDialog = new DayLightDialog(DevCameraSetActivity.this, new DayLightDialog.OnCallback() {
                        @Override
                        public void onOnCall() {
                            mDSTEnable = true;
                            setDSTEnable();
                        }

                        @Override
                        public void onOffCall() {
                            mDSTEnable = false;
                            setDSTEnable();
                        }
                    });
                }
                dayLightDialog.show();
                // Any label other than the "on" text, including the layout default, preselects
                // off.
                if (getString(R.string.dev_daylight_dialog_on).equals(settingDayLightNew.getRightText())) {
                    dayLightDialog.setViewOn();
                } else {
                    dayLightDialog.setViewoff();
                }
                break;
            case R.id.setting_daylight:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // Same toggle rule as the lamp: a tag of "on" requests disable, and anything else,
                // null included, requests enable.
                String tagTime = (String) settingDaylight.getTag();
                if ("on".equals(tagTime)) {
                    mDSTEnable = false;
                    setDSTEnable();
                } else {
                    mDSTEnable = true;
                    setDSTEnable();
                }
                break;
            case R.id.setting_look:/*摄像头方向*/
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // Top clears mirror and down sets it. The row is relabelled at once and the
                // request is sent from the stored flag.
                if (cameraDialog == null) {
                    cameraDialog = new CameraDialog(DevCameraSetActivity.this, new CameraDialog.OnCallback() {
                        @Override
                        public void ontopCall() {
                            if (loadingDialog != null)
                                loadingDialog.show();
                            mirror = false;
                            settingLook.setRightText(getString(R.string.set_top));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void ondownCall() {
                            if (loadingDialog != null)
                                loadingDialog.show();
                            mirror = true;
                            settingLook.setRightText(getString(R.string.set_down));
                            setVideoInOptionsConfig();
                        }
                    });
                }
                cameraDialog.show();
                // A label that matches neither the top nor the down text preselects top, which is
                // also the meaning of mirror being false.
                if (settingLook.getRightText().equals(getString(R.string.set_top))) {
                    cameraDialog.setViewTop();
                } else if (settingLook.getRightText().equals(getString(R.string.set_down))) {
                    cameraDialog.setViewDown();
                } else {
                    cameraDialog.setViewTop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds channel 0 from the current fields; mirror sets both mirror and flip, so the image
     * turns 180 degrees as one setting.
     */
    public SetVideoInOptBean getVideoInOptionsConfig() {
        SetVideoInOptBean inOptBean = new SetVideoInOptBean();
        inOptBean.setChannel(0);
        inOptBean.setMirror(mirror);
        inOptBean.setFlip(mirror);
        inOptBean.setDayNightColor(dayNight);
        return inOptBean;
    }

    /**
     * Builds four identical entries for channels 0 to 3, so every NVR channel gets the same
     * orientation and night mode.
     */
    public ArrayList<SetVideoInOptBean> getVideoInOptionsConfigs() {
        ArrayList<SetVideoInOptBean> inOptBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SetVideoInOptBean inOptBean = new SetVideoInOptBean();
            inOptBean.setChannel(i);
            inOptBean.setMirror(mirror);
            inOptBean.setFlip(mirror);
            inOptBean.setDayNightColor(dayNight);
            inOptBeans.add(inOptBean);
        }
        return inOptBeans;
    }

    /**
     * Type 4 gets the four-channel NVR request, and every other type gets the single-channel one.
     */
    private void setVideoInOptionsConfig() {
        if (device.getType() == 4) {
            videoInfoManager.setNvrVideoInOptionsConfig(device.getSn(), getVideoInOptionsConfigs());
        } else {
            videoInfoManager.setVideoInOptionsConfig(device.getSn(), getVideoInOptionsConfig());
        }
    }

    /**
     * Puts options into the request text as the table value, so options 1 sends "table":1, and
     * passes it through the message tunnel to the device with that serial.
     */
    public static void setDayNightColor(String devSn, int options) {
        String dayNightColor = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + options + "}}";
        MNJni.RequestWithMsgTunnel(devSn, dayNightColor);
    }


    /**
     * 重启
     */
    RuleAlertDialog mBootDialog;

    /**
     * Built once and reused. Confirming closes the ruler and live screens if they are open,
     * refreshes the home list, closes this screen and shows a toast before the reboot request is
     * sent. The cancel button has no listener of its own.
     */
    private void reboot() {
        if (mBootDialog == null) {
            mBootDialog = new RuleAlertDialog(this).builder().
                    setTitle(getString(R.string.sure_restart_cam)).
                    setPositiveButton(getString(R.string.ok_text), v -> {
                        if (RulerAcrdActivity.getInstace() != null) {
                            RulerAcrdActivity.getInstace().finish();
                        }
                        if (LivePlayActivity.Instance != null) {
                            LivePlayActivity.Instance.finish();
                        }
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().refresh(0);

                        }
                        finish();
                        ToastUtils.MyToastCenter(getString(R.string.cam_is_restart));
                        DevSetConfigManager.rebootDevice(device.getSn());
                    }).
                    setNegativeBtnColor(getResources().getColor(R.color.login_int))
                    .setNegativeButton(getString(R.string.cancel_text), null);
        }
        mBootDialog.show();
    }

    /**
     * 获取固件版本
     *
     * @param result
     */
    @Override
    public void onSuccFirmVersion(FirmVersionBean result) {
        if (result != null) {
            // 2000 is the only code handled as success; every other code, the listed ones
            // included, shows the failure text.
            switch (result.getCode()) {
                case 2000:
                    current_version = result.getCurrent_version();
                    FirmVersionBean.LatestFirmwareBean latest_firmware = result.getLatest_firmware();
                    // With no latest firmware in the answer, neither version view is changed.
                    if (latest_firmware != null) {
                        String lastVersion = latest_firmware.getVersion();
                        // With a missing version, the plain strings are compared instead of dates:
                        // current null and latest non-null gives update, and both null gives
                        // current.
                        if (current_version == null || lastVersion == null) {
                            if (latest_firmware.getVersion() != null &&
                                    !latest_firmware.getVersion().equals(current_version)) {
                                goUpdate(latest_firmware);
                            } else {
                                goCurrent();
                            }
                            return;
                        }

                        // A version containing "-" is parsed with the default date format, and any
                        // other version with DEFAULT_YOURMMDD; each side is checked on its own.
                        if (current_version.contains("-")) {
                            currentVersionD = DateUtil.convertString2Date(current_version);
                        } else {
                            currentVersionD = DateUtil.convertString2Date(current_version, DateUtil.DEFAULT_YOURMMDD);
                        }

                        if (lastVersion.contains("-")) {
                            currentVersionLast = DateUtil.convertString2Date(lastVersion);
                        } else {
                            currentVersionLast = DateUtil.convertString2Date(lastVersion, DateUtil.DEFAULT_YOURMMDD);
                        }
                        // Only a current date strictly earlier than the latest date offers the
                        // update; equal or later dates show the current version.
                        if (currentVersionD.before(currentVersionLast)) {
                            goUpdate(latest_firmware);
                        } else {
                            goCurrent();
                        }
                    }
                    break;
                case 4006:
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                default:
                    devItemVersion.setText(getString(R.string.getfirmware_info_failed));
                    break;
            }
        }
    }

    @Override
    public void onErrorFirmVersion(String msg) {

    }

    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean verBean) {
        // Only the first listed firmware is offered; an empty list shows the current version.
        current_version = verBean.getCurrentVersion();
        List<FirmwareVerBean.FirmwaresBean> firmwares = verBean.getFirmwares();
        if (firmwares.size() > 0) {
            FirmwareVerBean.FirmwaresBean firmwaresBean = firmwares.get(0);
            goUpdateV3(firmwaresBean);
        } else {
            goCurrent();
        }
    }

    @Override
    public void GetFirmwareVerFailed(String msg) {

    }

    private class VideoInfoCallBack implements DevSetInterface.VideoInOptionsCallBack {
        @Override
        public void onVideoOptionsBack(VideoOptionsBean videoOptions) {
            // Maps dayNight codes 0, 1 and 3 to close, auto and open; any other code leaves the
            // row's tag and label as they were.
            dayNight = videoOptions.getParams().getDayNightColor();
            mirror = videoOptions.getParams().isMirror();
            if (dayNight == 0) {
                devModelEye.setTag("off");
                devModelEye.setRightText(getString(R.string.set_close));
            } else if (dayNight == 1) {
                devModelEye.setTag("auto");
                devModelEye.setRightText(getString(R.string.set_auto));
            } else if (dayNight == 3) {
                devModelEye.setTag("on");
                devModelEye.setRightText(getString(R.string.set_open));
            }
            if (!mirror) {
                settingLook.setRightText(getResources().getString(R.string.set_top));
            } else if (mirror) {
                settingLook.setRightText(getResources().getString(R.string.set_down));
            }
            // Marked finished after the rows are filled, so the dialog cannot close before this
            // answer has been shown.
            getVideoInOptionsFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onVideoOptionsBackErr() {
            // An error still counts as finished, so a failed query does not keep the loading
            // dialog open.
            getVideoInOptionsFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetVideoOptionsBack(DevSetBaseBean bean) {
            // The row label was already changed in the dialog callback, so this only closes the
            // dialog and reports success.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onSetVideoOptionsBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onNvrVideoOptionsBack(VideoOptionsNvrBean bean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onNvrVideoOptionsBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onSetNvrVideoOptionsBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    private class LightCallBack implements DevSetInterface.NetLightCallBack {
        @Override
        public void onNetLightCallBack(NetLightCallBean bean) {
            // The fields are read only when the result is true and params exist; the finished flag
            // is set in every case.
            if (bean.isResult() && bean.getParams() != null) {
                breathLamp = bean.getParams().isNetLight();
                if (breathLamp) {
                    breathingLamp.setTag("on");
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setTag("off");
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            }
            getNetLightConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onNetLightCallBackErr() {
            getNetLightConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetNetLightCallBack(DevSetBaseBean bean) {
            // breathLamp still holds the requested value. On success the switch is redrawn to
            // match it; on failure the old image stays and a toast is shown.
            if (bean.isResult() == true) {
                if (breathLamp) {
                    breathingLamp.setTag("on");
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setTag("off");
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onSetNetLightCallBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    private class LocalesCallBack implements DevSetInterface.LocalesConfigCallBack {
        @Override
        public void onLocalesConfigCallBack(LocalesConfigBean bean) {
            // Both the new row label and mDSTEnable take the device's value only when the answer
            // carries params.
            if (bean.isResult() && bean.getParams() != null) {
                mDSTEnable = bean.getParams().isDSTEnable();
                if (mDSTEnable) {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                } else {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                }
            }
            getLocalesConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onLocalesConfigBackErr() {
            getLocalesConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetLocalesConfigCallBack(DevSetBaseBean bean) {
            if (bean.isResult() == true) {
                // mDSTEnable holds the requested value, so on success the label follows the
                // request; on failure it keeps its previous text.
                if (mDSTEnable) {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                } else {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onSetLocalesConfigCallBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    private class TimeZoneCallBack implements DevSetInterface.TimeZoneConfigCallBack {
        @Override
        public void onTimeZoneConfigCallBack(TimeZoneBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                // An index inside the array is used as it is. For example, with 5 entries, index 2
                // shows entry 2, while index 5 shows entry 4, the last one. An empty array leaves
                // the label unchanged.
                myZone = bean.getParams().getTimeZone();
                if (zoneCitys.length > 0) {
                    if (myZone < zoneCitys.length) {
                        String zoneCity = zoneCitys[myZone];
                        setZone.setRightText(zoneCity.split("\\|")[0]);
                    } else if (myZone > 0) {
                        String zoneCity = zoneCitys[myZone - 1];
                        setZone.setRightText(zoneCity.split("\\|")[0]);
                    }
                }
            }
            getTimeZoneConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onTimeZoneConfigBackErr() {
            getTimeZoneConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetTimeZoneConfigCallBack(DevSetBaseBean bean) {

        }

        @Override
        public void onSetTimeZoneConfigBackErr() {

        }
    }

    private class LanguageCallBack implements DevSetInterface.LanguageConfigCallBack {
        @Override
        public void onLanguageConfigCallBack(LanguageBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                // Kept in three places: this field for the firmware lookup, the shared
                // Constants.language, and a preference keyed "LANG" plus the serial.
                _mLang = bean.getParams().getLanguage();
                Constants.language = bean.getParams().getLanguage();
                SharedPreferUtils.write("LANG", "LANG" + device.getSn(), bean.getParams().getLanguage());
                checkUpdataInfo();
            }
            getLanguageConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onLanguageConfigBackErr() {
            getLanguageConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetLanguageConfigCallBack(DevSetBaseBean bean) {

        }

        @Override
        public void onSetLanguageConfigCallBackErr() {

        }

        @Override
        public void onStandardConfigCallBack(DevStandardBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                // Stored the same way as the language, under a preference keyed "PAL" plus the
                // serial, and then checkUpdataInfo is tried again.
                _mPal = bean.getParams().getVideoStandard();
                Constants.pal = bean.getParams().getVideoStandard();
                SharedPreferUtils.write("PAL", "PAL" + device.getSn(), _mPal);
                checkUpdataInfo();
            }
            getVideoStandardFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onStandardConfigBackErr() {
            getVideoStandardFinished = true;
            getViewDataFinished();
        }
    }
}
