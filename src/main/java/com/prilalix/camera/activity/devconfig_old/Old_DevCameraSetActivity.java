/*
 * Shows and edits a camera's settings through a message tunnel to the device. When the device
 * passed in the intent is online, onCreate joins several configManager read requests into one
 * system.multicall with id 20000 and sends it on a cached thread pool. Replies come back through
 * OnEtsTunnel, which unpacks multicall results and hands each child reply to refreshUi, where the
 * reply id picks the view update on the UI thread. Clicks in onClick send write requests with
 * their own ids, and fields such as breathLamp, isDayLight, typeEye, typeWhite and idString hold
 * the chosen value until the matching reply arrives. Once both the language reply and the video
 * standard reply are in, checkUpdataInfo asks SETMainHelper for firmware data, and
 * onSuccFirmVersion either shows the current version or offers an update.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.homepage.LivePlayActivity;
import com.prilalix.camera.activity.homepage.RulerAcrdActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.DaylightBean;
import com.prilalix.camera.bean.FirmVersionBean;
import com.prilalix.camera.bean.ZoneTimeEvent;
import com.prilalix.camera.dialog.CameraDialog;
import com.prilalix.camera.dialog.DayLightDialog;
import com.prilalix.camera.dialog.EyeModelDialog;
import com.prilalix.camera.dialog.PhoneDialog;
import com.prilalix.camera.presenter.SETMainHelper;
import com.prilalix.camera.presenter.viewinface.SETMainView;
import com.prilalix.camera.tools.DevStorageManager;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemSwitch;
import com.prilalix.camera.views.SettingItemView;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevCameraSetActivity extends BaseActivity implements IMNEtsTunnelFace, SETMainView {
    /**
     * Used as the log tag for most of the reply logging below.
     */
    public static final String CNAME = Old_DevCameraSetActivity.class.getName();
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
    @Bind(R.id.white_light)
    SettingItemView whiteLight;
    private DayLightDialog dayLightDialog;
    EyeModelDialog eyeModelDialog;
    EyeModelDialog whiteLightDialog;
    private CameraDialog cameraDialog;
    /**
     * These JSON requests each carry an id, and refreshUi dispatches replies on that id, so a
     * changed id here needs a matching case there.
     */
    private String getBreath = "{\"id\":164,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NetLight\"}}";
    private String setPal = "{\"id\":230,\"method\":\"configManager.getConfig\",\"params\": {\"name\":\"VideoStandard\"}}";
    private String getMyLan = "{\"id\":153,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Language\"}}";
    private String getAddress = "{\"id\":410,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\"}}";
    /**
     * topOne and downOne write Flip as false and true under ids 411 and 412, while setP and setP1
     * write Mirror under the same id 158, so the Mirror reply alone cannot tell top from down and
     * case 158 reads idString to decide.
     */
    String topOne = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":false,\"options\":\"\"}}";
    String setP = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":false}}";
    String downOne = "{\"id\":412,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":true,\"options\":\"\"}}";
    String setP1 = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":true}}";
    String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";
    String getSummerTime = "{\"id\":101,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"Locales\"}}";
    /**
     * Null until reply 101 arrives, when they are built from the device's own DST years; the
     * setting_daylight click refuses to act while either is null or empty.
     */
    String setMNSummerTime;
    String setMNSummerTimeEnd;
    String switchSummerTimef = "{\"id\":102,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnable\",\"table\":true}}";
    String switchSummerTime = "{\"id\":102,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnable\",\"table\":false}}";
    /**
     * Filled in onCreate with the read requests that go into the first multicall, chosen by device
     * type.
     */
    String sdkCmds = "";
    private final String getMyZone = "{\"id\":155,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NTP\"}} ";
    DevicesBean device;
    private LoadingDialog loadingDialog;
    private PhoneDialog phoneDialog;
    /**
     * Both stay null until replies 153 and 230 set them, and the firmware check waits for both.
     */
    private String _mLang = null;
    private String _mPal = null;
    /**
     * Holds the lamp state requested in onClick; reply 165 shows and stores this value rather than
     * reading it from the reply.
     */
    private boolean breathLamp = false;
    /**
     * Requests to the device run on this pool, off the UI thread; refreshUi switches back to the
     * UI thread for view work.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();//创建有缓存的线程池
    /**
     * Set when a DST change is sent; reply 102 shows this value as the new state.
     */
    private boolean isDayLight;
    Date currentVersionD;
    Date currentVersionLast;
    /**
     * 40000 marks a top request and 50000 a down request; case 158 reads it after the Mirror write
     * succeeds.
     */
    int idString = 0;//用于区分组合命令
    /**
     * -1 until a choice is made in the IR dialog, then 0, 1 or 3, the same value sent as
     * DayNightColor; reply 301 reads it to update the dialog and row.
     */
    int typeEye = -1;
    String current_version;
    /**
     * -1 until a white light mode is picked, then 0, 1 or 2 as sent in AcoustoopticMode; reply
     * 3334 reads it.
     */
    int typeWhite = -1;

    private String getWState = "{\"id\":612,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"WhiteLight\"}}";
    private String getVw = "{\"id\":3333,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"AcoustoopticMode\"}}";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no instance
     * is between those two calls.
     */
    static Old_DevCameraSetActivity devCameraSetActivity;
    /**
     * Each entry is split on '|' and only the part before the first '|' is shown; reply 155
     * indexes into this array with the device's NTP TimeZone value.
     */
    String[] zoneCitys;

    /**
     * Everything after the layout setup depends on the devicesBean extra; with no device, no
     * request is sent and the loading dialog and helper stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devcamera_set);
        setTvTitle(getString(R.string.set_camera));
        // The tunnel callback is registered before any request is sent below, so replies to the
        // first multicall can reach OnEtsTunnel.
        MNEtsTtunelProcessor.getInstance().register(this);//注册外网命令接收回调
        EventBus.getDefault().register(this);
        devCameraSetActivity = this;
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        if (device != null) {
            device.useCttInterface();
            String model = device.getModel();
            String sn = device.getSn();
            loadingDialog = new LoadingDialog(this);
            // The loading dialog stays up until the first reply or the offline branch calls
            // checkReqFinish.
            loadingDialog.show();
            setMainHelper = new SETMainHelper(this);
            zoneCitys = getResources().getStringArray(R.array.timezones_array);
            String yy = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
            // When the stored login region matches this fixed value, the newer DST row is hidden;
            // the older DST switch stays visible.
            if ("cn.camera-cloud.example".equals(yy)) {//国内不需要设置夏令时
                settingDayLightNew.setVisibility(View.GONE);
            }
            // For types 7, 5 and 13 the breathing lamp row is hidden and the NetLight read is left
            // out; types 5 and 13 also query the white light definition (612) and the light mode
            // (3333).
            if (device.getType() == 7 || device.getType() == 5|| device.getType() == 13) {//7、5和13 不需要呼吸灯
                breathingLamp.setVisibility(View.GONE);
                // For type 7 this gives six requests, with ids 230, 153, 410, 300, 101 and 155.
                sdkCmds = setPal + "," + getMyLan + "," + getAddress + "," + getDayNightColor + "," + getSummerTime + "," + getMyZone;
                if (device.getType() == 5|| device.getType() == 13) {
                    sdkCmds = sdkCmds + "," + getWState + "," + getVw;
                }
            } else {
                // Every other type puts the NetLight read (164) first, giving seven requests.
                sdkCmds = getBreath + "," + setPal + "," + getMyLan + "," + getAddress + "," + getDayNightColor + "," + getSummerTime + "," + getMyZone;
            }
            // The requests are joined with commas inside one params array; the device answers with
            // id 20000, whose params array OnEtsTunnel walks child by child.
            String multicall = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
            // A nonzero online value counts as online; only then are the request, the model and
            // serial text and the stored switches applied.
            if (device.getOnline() != 0) {
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(device.getSn(), multicall);
                    }
                });
                tvCaModel.setText(model);
                tvSnContent.setText(sn);
                // The lamp image comes from the locally stored value, default "on", but the tag
                // that onClick reads is only set by reply 164 or 165, so a click before then takes
                // the else branch and sends Enable true.
                String read = SharedPreferUtils.read("isLamp", device.getSn(), "on");
                if ("on".equals(read)) {
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
                // The call mode is a local preference only, default false, which shows the talk
                // text.
                boolean aBoolean = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
                if (aBoolean) {
                    setPhone.setRightText(getString(R.string.set_phone));
                } else {
                    setPhone.setRightText(getString(R.string.set_talk));
                }
            } else {
                // An offline device gets no request: the loader is dismissed and the model and
                // serial fields stay empty.
                checkReqFinish();
                ToastUtils.MyToastCenter(getString(R.string.dev_unline));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the zone row open Old_DevSetZoneActivity again once this screen is left, since that
        // click clears the flag to block a second launch.
        Constants.ISCLICK = true;

    }

    /**
     * 退出页面取消订阅
     */
    @Override
    protected void onDestroy() {
        // Both subscriptions are removed and the static instance cleared, so tunnel replies and
        // zone events stop reaching this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        devCameraSetActivity = null;
    }

    /**
     * Zone changes made elsewhere arrive as a ZoneTimeEvent and update the row text on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneTimeChangedEvent(ZoneTimeEvent timeBean) {
        setZone.setRightText(timeBean.getZoneTime());
    }

    public static Old_DevCameraSetActivity getInstance() {
        return devCameraSetActivity;
    }

    /**
     * MNSDK外网命令接收回调
     *
     * @param uuid      发送命令目标设备的uuid
     * @param data      外网接收到设备发送的命令数据
     * @param data_size 外网接收到设备发送数据的大小
     */
    @Override
    public void OnEtsTunnel(String uuid, String data, int data_size) {
        // A reply from another device serial is ignored, but the loader is still dismissed.
        if (!uuid.equals(device.getSn())) {
            LogUtil.i(CNAME, "不是当前设备返回的数据");
            checkReqFinish();
            return;
        }
        try {
            JSONObject dataJson = new JSONObject(data);
            LogUtil.i(CNAME, "命令返回" + dataJson);
            // A reply without an integer id throws JSONException, which the catch at the end logs
            // before dropping the reply.
            int id = dataJson.getInt("id");
            // The multicall replies 20000, 30000, 40000 and 50000 each carry a params array of
            // child replies; each child is read as a string, parsed again and sent to refreshUi
            // with its own id.
            if (id == 20000) {
                LogUtil.i(CNAME, "20000,," + data);
                checkReqFinish();
                JSONArray checkStateStr = dataJson.getJSONArray("params");
                for (int i = 0; i < checkStateStr.length(); i++) {
                    String childData = checkStateStr.getString(i);
                    JSONObject childjson = new JSONObject(childData);
                    int childId = childjson.getInt("id");
                    refreshUi(childId, childjson);
                }
            } else if (id == 22000) {
                LogUtil.i(CNAME, "22000,," + data);
                checkReqFinish();
            } else if (id == 30000) {
                LogUtil.i(CNAME, "30000,," + data);
                checkReqFinish();
                JSONArray checkStateStr = dataJson.getJSONArray("params");
                for (int i = 0; i < checkStateStr.length(); i++) {
                    String childData = checkStateStr.getString(i);
                    JSONObject childjson = new JSONObject(childData);
                    int childId = childjson.getInt("id");
                    refreshUi(childId, childjson);
                }
            } else if (id == 40000) {
                LogUtil.i(CNAME, "40000,," + data);
                checkReqFinish();
                JSONArray checkStateStr = dataJson.getJSONArray("params");
                for (int i = 0; i < checkStateStr.length(); i++) {
                    String childData = checkStateStr.getString(i);
                    JSONObject childjson = new JSONObject(childData);
                    int childId = childjson.getInt("id");
                    refreshUi(childId, childjson);
                }
            } else if (id == 50000) {
                LogUtil.i(CNAME, "50000," + data);
                checkReqFinish();
                JSONArray checkStateStr = dataJson.getJSONArray("params");
                for (int i = 0; i < checkStateStr.length(); i++) {
                    String childData = checkStateStr.getString(i);
                    JSONObject childjson = new JSONObject(childData);
                    int childId = childjson.getInt("id");
                    refreshUi(childId, childjson);
                }
            } else {
                checkReqFinish();
                refreshUi(id, dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the view work inside runOnUiThread; any exception in a case, such as a missing key, is
     * caught and printed, leaving the views as they were.
     */
    public void refreshUi(int id, JSONObject dataJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.i(CNAME, id);
                    switch (id) {
                        // A true definition shows the white light row and hides the IR row; false,
                        // or a missing or non-boolean definition, shows the IR row instead.
                        case 612: {
                            LogUtil.i("DevCameraSetActivity", "612白光灯" + String.valueOf(dataJson));
                            String stringWState = dataJson.getString("params");
                            JSONObject dataParamswState = new JSONObject(stringWState);
                            try {
                                boolean tableWState = dataParamswState.getBoolean("definition");
                                if (tableWState) {
                                    whiteLight.setVisibility(View.VISIBLE);
                                    devModelEye.setVisibility(View.GONE);
                                } else {
                                    whiteLight.setVisibility(View.GONE);
                                    devModelEye.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                whiteLight.setVisibility(View.GONE);
                                devModelEye.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        // params.table is read as a string and parsed again; Mode 0, 1 and 2 pick
                        // the three texts, and any other value leaves the row text as it was.
                        case 3333: {//获取当前声光设置
                            LogUtil.i("DevCameraSetActivity", "声光设置获取333");
                            String stringVw = dataJson.getString("params");
                            JSONObject dataParamVw = new JSONObject(stringVw);
                            String table = dataParamVw.getString("table");
                            JSONObject tableVw = new JSONObject(table);
                            int tableVW = tableVw.getInt("Mode");
                            if (tableVW == 0) {
                                whiteLight.setRightText(getString(R.string.set_sw_0));
                            } else if (tableVW == 1) {
                                whiteLight.setRightText(getString(R.string.set_sw_1));
                            } else if (tableVW == 2) {
                                whiteLight.setRightText(getString(R.string.set_sw_2));
                            }
                            break;
                        }
                        // The reply to a light mode write; the result is not read, and the dialog
                        // and row follow typeWhite, so the success toast shows whenever this id
                        // arrives.
                        case 3334:
                            LogUtil.i("DevCameraSetActivity", "声光设置3334");
                            if (this != null) {
                                if (whiteLightDialog != null) {
                                    if (typeWhite == 0) {
                                        whiteLightDialog.setViewAutoW();
                                        whiteLight.setRightText(getString(R.string.set_sw_0));
                                        whiteLightDialog.dismiss();
                                    } else if (typeWhite == 1) {
                                        whiteLightDialog.setViewOpenW();
                                        whiteLight.setRightText(getString(R.string.set_sw_1));
                                        whiteLightDialog.dismiss();
                                    } else if (typeWhite == 2) {
                                        whiteLightDialog.setViewCloseW();
                                        whiteLight.setRightText(getString(R.string.set_sw_2));
                                        whiteLightDialog.dismiss();
                                    }
                                }
                                ToastUtils.MyToast(getString(R.string.set_camera_succ));
                            }
                            break;
                        // Parsed with Gson into DaylightBean; the device's start and end years go
                        // into the two DST write requests, so a start year Y gives DSTStart at
                        // Year Y, Month 1, Day 1, Hour 0, Minute 0, and the end runs to Month 12,
                        // Day 31, Hour 23, Minute 59.
                        case 101://查询是否开启夏令时
                            try {
                                DaylightBean daylightBean = new Gson().fromJson(dataJson.toString(), DaylightBean.class);
                                DaylightBean.ParamsBean params = daylightBean.getParams();
                                DaylightBean.ParamsBean.TableBean table = params.getTable();
                                boolean dstEnable = table.isDSTEnable();
                                int yearStart = table.getDSTStart().getYear();
                                int yearEnd = table.getDSTEnd().getYear();
                                LogUtil.i("TimeZone", "101" + yearStart + ",," + yearEnd + ",," + dstEnable);
                                setMNSummerTime = "{\"id\":103,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTStart\",\"table\":{\"Day\":1,\"Minute\":0,\"Year\":" + yearStart + ",\"Hour\":0,\"Week\":0,\"Month\":1}}}";
                                setMNSummerTimeEnd = "{\"id\":104,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnd\",\"table\":{\"Day\":31,\"Minute\":59,\"Year\":" + yearEnd + ",\"Hour\":23,\"Week\":0,\"Month\":12}}}";
                                // Besides the image and text, the tag is set to "on" or "off",
                                // which the setting_daylight click uses to pick the opposite
                                // request.
                                if (dstEnable) {
                                    LogUtil.i("101", "101" + dstEnable);
                                    settingDaylight.setTag("on");
                                    settingDaylight.setRightImg(R.mipmap.st_switch_on);
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                                } else {
                                    LogUtil.i("101", "101" + dstEnable);
                                    settingDaylight.setTag("off");
                                    settingDaylight.setRightImg(R.mipmap.st_switch_off);
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                                }
                            } catch (JsonSyntaxException e) {
                                LogUtil.i("101", "101设备返回错误数据");
                            }
                            break;
                        // The reply to a DSTEnable write shows isDayLight, the value set when the
                        // request was sent, not a value read from the reply; replies 103 and 104
                        // from the same multicall have no case and change nothing.
                        case 102:
                            if (isDayLight) {
                                settingDaylight.setTag("on");
                                settingDaylight.setRightImg(R.mipmap.st_switch_on);
                                settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                            } else {
                                settingDaylight.setTag("off");
                                settingDaylight.setRightImg(R.mipmap.st_switch_off);
                                settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                            }
                            break;
                        // The video standard is stored under "PAL" plus the serial and in
                        // Constants.pal; whichever of 230 and 153 arrives second lets
                        // checkUpdataInfo start the firmware request.
                        case 230:
                            LogUtil.i(CNAME, "制式 result : " + dataJson.toString());
                            String palParams = dataJson.getString("params");
                            JSONObject palJson = new JSONObject(palParams);
                            String pal = palJson.getString("table");
                            SharedPreferUtils.write("PAL", "PAL" + device.getSn(), pal);
                            Constants.pal = pal;
                            _mPal = pal;
                            checkUpdataInfo();
                            break;
                        // Same handling as 230 for the language: preferences under "LANG" plus the
                        // serial, Constants.language, then the firmware check.
                        case 153:
                            LogUtil.i(CNAME, "语言 result : " + dataJson.toString());
                            String langParams = dataJson.getString("params");
                            JSONObject langJson = new JSONObject(langParams);
                            String lang = langJson.getString("table");
                            SharedPreferUtils.write("LANG", "LANG" + device.getSn(), lang);
                            Constants.language = lang;
                            _mLang = lang;
                            checkUpdataInfo();
                            break;
                        // Enable may come as a boolean or as an integer; when getBoolean throws, 1
                        // counts as on and any other integer as off.
                        case 164:
                            String lampStateStr = dataJson.getString("params");
                            JSONObject json1 = new JSONObject(lampStateStr);
                            JSONObject json2 = new JSONObject(json1.getString("table"));
                            try {
                                breathLamp = json2.getBoolean("Enable");
                            } catch (JSONException e) {
                                int lenable = json2.getInt("Enable");
                                breathLamp = (lenable == 1);
                            }
                            if (breathLamp) {
                                breathingLamp.setTag("on");
                                breathingLamp.setRightImg(R.mipmap.st_switch_on);
                            } else {
                                breathingLamp.setTag("off");
                                breathingLamp.setRightImg(R.mipmap.st_switch_off);
                            }
                            break;
                        // The reply to the lamp write applies breathLamp from onClick and stores
                        // it under "isLamp", which onCreate reads next time.
                        case 165:
                            LogUtil.i("Old_DevCameraSetActivity", "呼吸灯 设置165");
                            checkReqFinish();
                            if (breathLamp) {
                                breathingLamp.setTag("on");
                                breathingLamp.setRightImg(R.mipmap.st_switch_on);
                                SharedPreferUtils.write("isLamp", device.getSn(), "on");
                            } else {
                                breathingLamp.setTag("off");
                                breathingLamp.setRightImg(R.mipmap.st_switch_off);
                                SharedPreferUtils.write("isLamp", device.getSn(), "off");
                            }
                            break;
                        // Both Mirror writes answer as 158; when result is true, idString (40000
                        // top, 50000 down) picks the text and dialog state, and a false result
                        // only shows the failure toast.
                        case 158:
                            boolean result1 = dataJson.getBoolean("result");
                            if (result1) {
                                if (this != null) {
                                    if (idString == 40000) {
                                        if (cameraDialog != null) {
                                            cameraDialog.setViewTop();
                                        }
                                        settingLook.setRightText(getResources().getString(R.string.set_top));
                                    } else if (idString == 50000) {
                                        if (cameraDialog != null) {
                                            cameraDialog.setViewDown();
                                        }
                                        settingLook.setRightText(getResources().getString(R.string.set_down));
                                    }
                                    ToastUtils.MyToast(getString(R.string.set_camera_succ));
                                    if (cameraDialog != null) {
                                        cameraDialog.dismiss();
                                    }
                                }
                            } else {
                                if (this != null) {
                                    ToastUtils.MyToast(getString(R.string.set_camera_fied));
                                }
                            }
                            break;
                        // The NTP TimeZone value indexes zoneCitys; an index inside the array
                        // shows that entry, and a larger positive index uses the entry one before
                        // it, so with 30 entries a value of 30 shows entry 29.
                        case 155:
                            String myZoneParams2 = dataJson.getString("params");
                            JSONObject jsonObject3 = new JSONObject(myZoneParams2);
                            JSONObject json3 = new JSONObject(jsonObject3.getString("table"));
                            myZone = json3.getInt("TimeZone");
                            if (zoneCitys.length > 0) {
                                if(myZone<zoneCitys.length){
                                    String zoneCity = zoneCitys[myZone];
                                    setZone.setRightText(zoneCity.split("\\|")[0]);
                                }else{
                                    if(myZone>0){
                                        String zoneCity = zoneCitys[myZone-1];
                                        setZone.setRightText(zoneCity.split("\\|")[0]);
                                    }
                                }
                            }
                            break;
                        // DayNightColor 0 shows off, 1 auto and 3 on, each also setting the tag;
                        // any other value leaves the row unchanged.
                        case 300:
                            LogUtil.i("Old_DevCameraSetActivity", "300 红外");
                            String stringA = dataJson.getString("params");
                            JSONObject dataParamsA = new JSONObject(stringA);
                            int tableA = dataParamsA.getInt("table");
                            if (tableA == 0) {
                                devModelEye.setTag("off");
                                devModelEye.setRightText(getString(R.string.set_close));
                            } else if (tableA == 1) {
                                devModelEye.setTag("auto");
                                devModelEye.setRightText(getString(R.string.set_auto));
                            } else if (tableA == 3) {
                                devModelEye.setTag("on");
                                devModelEye.setRightText(getString(R.string.set_open));
                            }
                            break;
                        // The reply to setDayNightColor; the result is not read, and typeEye picks
                        // the dialog state and text before the success toast.
                        case 301:
                            if (this != null) {
                                if (eyeModelDialog != null) {
                                    if (typeEye == 0) {
                                        eyeModelDialog.setViewClose();
                                        devModelEye.setRightText(getString(R.string.set_close));
                                        eyeModelDialog.dismiss();
                                    } else if (typeEye == 1) {
                                        eyeModelDialog.setViewAuto();
                                        devModelEye.setRightText(getString(R.string.set_auto));
                                        eyeModelDialog.dismiss();
                                    } else if (typeEye == 3) {
                                        eyeModelDialog.setViewOpen();
                                        devModelEye.setRightText(getString(R.string.set_open));
                                        eyeModelDialog.dismiss();
                                    }
                                }
                                ToastUtils.MyToast(getString(R.string.set_camera_succ));
                            }
                            break;
                        // Flip may come as a boolean or an integer where 1 means true; false shows
                        // the top text and true the down text.
                        case 410:
                            String string = dataJson.getString("params");
                            boolean table1;
                            JSONObject dataParams = new JSONObject(string);
                            try {
                                table1 = dataParams.getBoolean("table");
                            } catch (JSONException e) {
                                int lenable = dataParams.getInt("table");
                                table1 = (lenable == 1);
                            }
                            if (!table1) {
                                settingLook.setRightText(getResources().getString(R.string.set_top));
                            } else if (table1) {
                                settingLook.setRightText(getResources().getString(R.string.set_down));
                            }
                            break;
                        // Flip write replies inside the 40000 and 50000 multicalls; success does
                        // nothing here because the Mirror reply 158 updates the views, so only a
                        // failure shows a toast.
                        case 411:
                            boolean result = dataJson.getBoolean("result");
                            if (result) {

                            } else {
                                if (this != null) {
                                    ToastUtils.MyToast(getString(R.string.set_camera_fied));
                                }
                            }
                            break;
                        case 412:
                            boolean c_result = dataJson.getBoolean("result");
                            if (c_result) {

                            } else {
                                if (this != null) {
                                    ToastUtils.MyToast(getString(R.string.set_camera_fied));
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Created in onCreate only when a device was passed, and used for the firmware lookup.
     */
    SETMainHelper setMainHelper;
    private int myZone = 0;//时区

    /* 获取升级信息*/
    private void checkUpdataInfo() {
        // Runs only when both language and video standard are known, so it asks for firmware data
        // once both replies 153 and 230 have come in.
        if (_mLang != null && _mPal != null) {
            setMainHelper.getNewFirmVersion(device.getSn(), _mPal, _mLang);
        }
    }

    /**
     * Called for nearly every reply, it only dismisses the dialog and keeps the object, so later
     * requests can show it again.
     */
    public void checkReqFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onReqSetMameError(String msg) {

    }

    @Override
    public void onReqSetNameSuccess(BaseBean versionBean) {

    }

    /**
     * Code 2000 compares the two version strings as dates through DateUtil, and only a current
     * date strictly before the latest one offers an update; equal or later shows the current
     * version.
     */
    @Override
    public void onSuccFirmVersion(FirmVersionBean result) {
        if (result != null) {
            switch (result.getCode()) {
                case 2000:
                    current_version = result.getCurrent_version();

                    FirmVersionBean.LatestFirmwareBean latest_firmware = result.getLatest_firmware();
                    // With no latest_firmware object, code 2000 changes no views.
                    if (latest_firmware != null) {
                        if (current_version != null && latest_firmware.getVersion() != null) {
                            currentVersionD = DateUtil.convertString2Date(current_version);
                            currentVersionLast = DateUtil.convertString2Date(latest_firmware.getVersion());
                            if (currentVersionD.before(currentVersionLast)) {
                                goUpdate(latest_firmware);
                            } else {//等于或者在之后 此时不升级固件
                                goCurrent();
                            }
                        } else {//其中一个为null
                            if (latest_firmware.getVersion() != null && !latest_firmware.getVersion().equals(current_version)) {
                                goUpdate(latest_firmware);
                            } else {//没有新的固件
                                goCurrent();
                            }
                        }
                    }
                    break;
                // 4000 and every other code show the failure text; a null result changes nothing.
                case 4000:
                default:
                    devItemVersion.setText(getString(R.string.getfirmware_info_failed));
                    break;

            }
        }
    }

    @Override
    public void onErrorFirmVersion(String errorString) {

    }


    //隐藏UI
    private void goCurrent() {
        // Shows the current version in devItemVersion and hides both the update button and the
        // devVersion text.
        devItemVersion.setText(current_version);
        devItemUpdate.setVisibility(View.GONE);
        devItemVersion.setVisibility(View.VISIBLE);
        devVersion.setVisibility(View.GONE);
    }

    /**
     * Shows the current version in devVersion with the update button beside it, and fills
     * updateInfo with the version, description, checksum, package URL and size that the update
     * click passes on.
     */
    private void goUpdate(FirmVersionBean.LatestFirmwareBean latest_firmware) {
        //显示UI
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
     * Empty until goUpdate fills it; the update click adds the device name and serial before
     * starting the upgrade screen, so without goUpdate only those two are passed.
     */
    private Bundle updateInfo = new Bundle();

    /**
     * Every bound row goes through this single handler, which the generated ViewBinder also calls,
     * and the view id picks the case.
     */
    @OnClick({R.id.breathing_lamp, R.id.dev_item_update, R.id.dev_model_eye,
            R.id.set_zone,
            R.id.set_audio, R.id.set_phone, R.id.set_unbind, R.id.firm_ll, R.id.setting_look, R.id.setting_daylight, R.id.setting_dayLight_new, R.id.white_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.breathing_lamp:
                // The tag set by reply 164 or 165 gives the current state; "on" sends Enable false
                // and anything else sends Enable true, and breathLamp is set first so reply 165
                // shows the requested state.
                String tag = (String) breathingLamp.getTag();
                if ("on".equals(tag)) {
                    breathLamp = false;
                    final String setBreath = "{\"id\":165,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NetLight\",\"table\":{\"Enable\":false}}}";
                    loadingDialog.show();
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(device.getSn(), setBreath);
                        }
                    });

                } else {
                    breathLamp = true;
                    final String setBreath = "{\"id\":165,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NetLight\",\"table\":{\"Enable\":true}}}";
                    loadingDialog.show();
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(device.getSn(), setBreath);
                        }
                    });
                }
                break;
            case R.id.dev_item_update:
                // Opens the firmware upgrade screen only for an online device, passing the shared
                // updateInfo bundle.
                if (device.getOnline() != 0) {
                    Intent intentDevU = new Intent(this, Old_DevSetUpFirmActivity.class);
                    updateInfo.putString("dev_name", device.getDev_name());
                    updateInfo.putString("uuid", device.getSn());
                    intentDevU.putExtras(updateInfo);
                    startActivity(intentDevU);
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                }
                break;
            case R.id.dev_model_eye:
                // The dialog is built once; each choice sets typeEye, shows the loader and sends
                // setDayNightColor on the pool, and reply 301 finishes the change.
                if (eyeModelDialog == null) {
                    eyeModelDialog = new EyeModelDialog(this, 0, new EyeModelDialog.OnCallback() {
                        @Override
                        public void onAutoCall() {
                            loadingDialog.show();
                            typeEye = 1;
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    setDayNightColor(device.getSn(), 1);
                                }
                            });

                        }

                        @Override
                        public void onOpenCall() {
                            loadingDialog.show();
                            typeEye = 3;
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    setDayNightColor(device.getSn(), 3);
                                }
                            });
                        }

                        @Override
                        public void onCloseCall() {
                            loadingDialog.show();
                            typeEye = 0;
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    setDayNightColor(device.getSn(), 0);
                                }
                            });

                        }

                    });
                }
                eyeModelDialog.show();
                // Preselects the dialog option by comparing the row's current text with the three
                // strings; any other text leaves the dialog as built.
                if (getString(R.string.set_close).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewClose();
                } else if (getString(R.string.set_open).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewOpen();
                } else if (getString(R.string.set_auto).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewAuto();
                }
                break;
            case R.id.firm_ll:
                // For an online device with the update button hidden, the toast says no firmware
                // update is available; with the button shown, the click does nothing.
                if (device.getOnline() != 0) {
                    if (devItemUpdate.getVisibility() == View.GONE) {
                        ToastUtils.MyToast(getString(R.string.set_firm));
                    }
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                }
                break;
            // Opens the volume screen with the serial, without checking whether the device is
            // online.
            case R.id.set_audio:
                Intent intent = new Intent(this, Old_DevSetVolumeActivity.class);
                intent.putExtra("sn", device.getSn());
                startActivity(intent);
                break;
            case R.id.set_phone:
                // The phone or talk choice is stored only in local preferences under
                // "isDoubletalk" and sends nothing to the device.
                if (phoneDialog == null) {
                    phoneDialog = new PhoneDialog(this, new PhoneDialog.OnPhoneCallback() {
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
                // The dialog and row are both set from the stored value each time the dialog
                // opens, default talk.
                boolean aBoolean = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
                if (aBoolean) {
                    phoneDialog.setViewTop();
                    setPhone.setRightText(getString(R.string.set_phone));
                } else {
                    phoneDialog.setViewDown();
                    setPhone.setRightText(getString(R.string.set_talk));
                }
                break;
            case R.id.set_unbind:
                // Despite the unbind name, this row opens the restart confirmation.
                if (device.getOnline() != 0) {
                    reboot();
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                }
                break;
            case R.id.set_zone:
                // Constants.ISCLICK blocks a second zone screen from a repeated tap until onPause
                // sets it back to true.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intentZone = new Intent(this, Old_DevSetZoneActivity.class);
                    intentZone.putExtra("devSn", device.getSn());
                    startActivity(intentZone);
                }
                break;
            case R.id.setting_dayLight_new:
                if (device.getOnline() != 0) {
                    if (dayLightDialog == null) {
                        // On sends multicall 30000 with the DSTStart write, the DSTEnd write and
                        // DSTEnable true; off sends only DSTEnable false; isDayLight is set inside
                        // the runnable before sending so reply 102 can show it.
                        dayLightDialog = new DayLightDialog(this, new DayLightDialog.OnCallback() {
                            @Override
                            public void onOnCall() {
                                String multicallReq = setMNSummerTime + "," + setMNSummerTimeEnd + "," + switchSummerTimef;
                                final String multicall = "{\"id\":30000,\"method\":\"system.multicall\",\"params\":[ " + multicallReq + "]}";
                                loadingDialog.show();
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        isDayLight = true;
                                        MNJni.RequestWithMsgTunnel(device.getSn(), multicall);
                                    }
                                });

                            }

                            @Override
                            public void onOffCall() {
                                loadingDialog.show();
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        isDayLight = false;
                                        MNJni.RequestWithMsgTunnel(device.getSn(), switchSummerTime);
                                    }
                                });
                            }
                        });
                    }
                    dayLightDialog.show();
                    // The dialog starts on "on" only when the row shows the on text; any other
                    // text starts it on "off".
                    if (getString(R.string.dev_daylight_dialog_on).equals(settingDayLightNew.getRightText())) {
                        dayLightDialog.setViewOn();
                    } else {
                        dayLightDialog.setViewoff();
                    }
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                }
                break;
            case R.id.setting_daylight://夏令时
                if (device.getOnline() != 0) {
                    String tagTime = (String) settingDaylight.getTag();
                    // The DST writes need the start and end requests built from reply 101, so
                    // without that reply this shows the failure toast and returns before the
                    // loader appears.
                    if (setMNSummerTime == null || "".equals(setMNSummerTime) || setMNSummerTimeEnd == null || "".equals(setMNSummerTimeEnd)) {
                        ToastUtils.MyToastCenter(getString(R.string.settings_failed));
                        return;
                    }
                    loadingDialog.show();
                    // A tag of "on" turns DST off with the single write; anything else, including
                    // an unset tag, sends the three-part multicall 30000.
                    if ("on".equals(tagTime)) {
                        isDayLight = false;
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), switchSummerTime);
                            }
                        });
                    } else {
                        isDayLight = true;
                        String multicallReq = setMNSummerTime + "," + setMNSummerTimeEnd + "," + switchSummerTimef;
                        final String multicall = "{\"id\":30000,\"method\":\"system.multicall\",\"params\":[ " + multicallReq + "]}";
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), multicall);
                            }
                        });
                    }
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                }
                break;
            case R.id.setting_look:
                if (device.getOnline() != 0) {
                    if (cameraDialog == null) {
                        // Top sends multicall 40000 with Flip false and Mirror false, down sends
                        // 50000 with Flip true and Mirror true; idString is set before sending so
                        // case 158 knows which one succeeded.
                        cameraDialog = new CameraDialog(this, new CameraDialog.OnCallback() {
                            @Override
                            public void ontopCall() {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                idString = 40000;
                                String sdkCmds = topOne + "," + setP;
                                String multicall = "{\"id\":40000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        MNJni.RequestWithMsgTunnel(device.getSn(), multicall);
                                    }
                                });
                            }

                            @Override
                            public void ondownCall() {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                idString = 50000;
                                String sdkCmds = downOne + "," + setP1;
                                String multicall = "{\"id\":50000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        MNJni.RequestWithMsgTunnel(device.getSn(), multicall);
                                    }
                                });
                            }
                        });
                    }
                    cameraDialog.show();
                    // The dialog preselects from the row text, and any text other than top or down
                    // starts it on top.
                    if (settingLook.getRightText().equals(getString(R.string.set_top))) {
                        cameraDialog.setViewTop();
                    } else if (settingLook.getRightText().equals(getString(R.string.set_down))) {
                        cameraDialog.setViewDown();
                    } else {
                        cameraDialog.setViewTop();
                    }
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                }
                break;
            case R.id.white_light:
                // Built once with mode 1; each choice sets typeWhite and sends AcoustoopticMode
                // with Mode 0, 1 or 2 and LatchTime 30 under id 3334, and reply 3334 updates the
                // row.
                if (whiteLightDialog == null) {
                    whiteLightDialog = new EyeModelDialog(this, 1, new EyeModelDialog.OnCallback() {
                        @Override
                        public void onAutoCall() {
                            loadingDialog.show();
                            typeWhite = 0;
                            String setVw0 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode\",\"table\":{\"Mode\":0,\"LatchTime\":30}},\"id\":3334}";
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MNJni.RequestWithMsgTunnel(device.getSn(), setVw0);
                                }
                            });
                        }

                        @Override
                        public void onOpenCall() {
                            loadingDialog.show();
                            typeWhite = 1;
                            String setVw0 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode\",\"table\":{\"Mode\":1,\"LatchTime\":30}},\"id\":3334}";
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MNJni.RequestWithMsgTunnel(device.getSn(), setVw0);
                                }
                            });

                        }

                        @Override
                        public void onCloseCall() {
                            loadingDialog.show();
                            typeWhite = 2;
                            String setVw0 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode\",\"table\":{\"Mode\":2,\"LatchTime\":30}},\"id\":3334}";
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MNJni.RequestWithMsgTunnel(device.getSn(), setVw0);
                                }
                            });
                        }
                    });
                }
                whiteLightDialog.show();
                // setTitle is called after show each time, then the selection follows the row's
                // current text.
                whiteLightDialog.setTitle();
                if (getString(R.string.set_sw_0).equals(whiteLight.getRightText())) {
                    whiteLightDialog.setViewAutoW();
                } else if (getString(R.string.set_sw_1).equals(whiteLight.getRightText())) {
                    whiteLightDialog.setViewOpenW();
                } else if (getString(R.string.set_sw_2).equals(whiteLight.getRightText())) {
                    whiteLightDialog.setViewCloseW();
                }
                break;
        }
    }

    /**
     * Builds the id 301 DayNightColor write with options as the table value, so options 3 sends
     * "table":3; it is static and callers run it on the pool.
     */
    public static void setDayNightColor(String devSn, int options) {
        String dayNightColor = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":" +
                "{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + options + "}}";
        MNJni.RequestWithMsgTunnel(devSn, dayNightColor);
    }

    RuleAlertDialog mBootDialog;

    /**
     * The confirmation dialog is built once; confirming closes RulerAcrdActivity and
     * LivePlayActivity when they exist, refreshes HomeActivity with 0, finishes this screen, shows
     * the restart toast and then asks DevStorageManager to restart the device by serial.
     */
    private void reboot() {
        if (mBootDialog == null) {
            mBootDialog = new RuleAlertDialog(this).builder().setTitle(getString(R.string.sure_restart_cam)).setPositiveButton(getString(R.string.ok_text), v -> {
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
                DevStorageManager.reboot(device.getSn());

            }).setNegativeBtnColor(getResources().getColor(R.color.login_int)).setNegativeButton(getString(R.string.cancel_text), null);
        }
        // The cancel button is given no listener.
        mBootDialog.show();
    }

}
