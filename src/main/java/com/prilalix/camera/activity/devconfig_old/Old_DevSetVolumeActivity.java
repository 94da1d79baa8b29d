/*
 * Shows and edits a camera's speaker volume, its voice-prompt switch and its offline voice-prompt
 * switch over the device message tunnel. onCreate registers for tunnel callbacks, then sends one
 * system.multicall that bundles the three getConfig requests. OnEtsTunnel receives every reply,
 * unpacks multicall results and hands each one to refreshUi by request id, which updates the
 * widgets on the UI thread. User changes go out as setConfig requests, or through ConfigManager
 * for the offline switch, with the loading dialog shown until the next tunnel message arrives.
 * Each switch row keeps its state in its view tag as "on" or "off", and onClick reads that tag to
 * choose the new value.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.tools.ConfigManager;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevSetVolumeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, IMNEtsTunnelFace {


    private final String TAG = Old_DevSetVolumeActivity.class.getSimpleName();


    @Bind(R.id.sb_volume)
    SeekBar volumeSeekBar;
    @Bind(R.id.volume_ig)
    ImageView volumeIg;
    @Bind(R.id.volume_tv)
    TextView volumeTv;
    @Bind(R.id.sis_voice_reminder)
    SettingItemSwitch sisVoiceReminder;
    @Bind(R.id.sis_dev_offline)
    SettingItemSwitch sisDevOffline;

    /**
     * Device id taken from the intent's "sn" extra; every tunnel request is sent to it.
     */
    String sn;
    private LoadingDialog loadingDialog;

    /**
     * refreshUi matches replies by these ids (187, 601, 302), so changing an id here requires
     * changing the matching case there.
     */
    public String getVolume = "{\"id\":187,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"AudioOutputVolume\"}}";
    public String getVoiceSwitch = "{\"id\":601,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Sound.SilentMode\"}}";
    public String getOfflineVolume = "{\"id\":302,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"WirelessStatus.CannotConnectAP.EventHandler.VoiceEnable\"}}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the request below so that its reply can reach OnEtsTunnel.
        MNEtsTtunelProcessor.getInstance().register(this);
        setView(R.layout.activity_devset_volume);
        setTvTitle(getString(R.string.set_volume));
        sn = getIntent().getStringExtra("sn");
        volumeSeekBar.setOnSeekBarChangeListener(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        // The three requests become the params array of one multicall with id 20000, so the device
        // answers in a single message that OnEtsTunnel splits apart.
        String sdkCmds = getVolume + "," + getVoiceSwitch + "," + getOfflineVolume;
        String multicall = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
        loadingDialog.show();
        MNJni.RequestWithMsgTunnel(sn, multicall);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for setProgress calls from refreshUi as well as for drags, so the label and
        // icon also follow the value read back from the device. For example, 0 gives "0%" with the
        // small icon, and 35 gives "35%" with the big one.
        volumeTv.setText(progress + "%");
        if (progress == 0) {
            volumeIg.setImageResource(R.mipmap.set_sound_icon_s);
        } else {
            volumeIg.setImageResource(R.mipmap.set_sound_icon_big);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The request is sent only when the drag ends, so one setConfig goes out per gesture. The
        // value is wrapped in a one-element table, so progress 40 gives "table":[40]. The reply id
        // 192 has no case in refreshUi.
        String setVolume = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AudioOutputVolume\",\"table\":[" + Math.round(volumeSeekBar.getProgress()) + "],\"options\":\"\"},\"id\":192}";
        LogUtil.d(TAG, setVolume);
        MNJni.RequestWithMsgTunnel(sn, setVolume);

    }

    @Override
    public void OnEtsTunnel(String uuid, String data, int length) {
        // Any incoming message closes the dialog, whichever request it answers.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.i(TAG, "OnEtsTunnel" + data);
        JSONObject dataJson;
        try {
            dataJson = new JSONObject(data);
            int id = dataJson.getInt("id");
            // A multicall reply carries each sub-reply as an element of params. Each element is
            // parsed and routed by its own id, so element order does not matter.
            if (id == 20000) {
                JSONArray checkStateStr = dataJson.getJSONArray("params");
                for (int i = 0; i < checkStateStr.length(); i++) {
                    String childData = checkStateStr.getString(i);
                    JSONObject childjson = new JSONObject(childData);
                    int childId = childjson.getInt("id");
                    refreshUi(childId, childjson);
                }
            } else {
                refreshUi(id, dataJson);
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the dialog is already dismissed and the widgets
            // keep their previous state.
            e.printStackTrace();
        }
    }

    /**
     * Holds the last requested voice-reminder change: 0 when turning it on, 1 when turning it off,
     * and -1 before any click. The 602 reply branch relies on this value because it does not read
     * the reply itself.
     */
    int isSet = -1;

    public void refreshUi(final int id, final JSONObject dataJson) {
        // The body touches widgets, so it is posted to the UI thread, and the JSON is read there
        // too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    switch (id) {
                        case 187://获取音量
                            // getString also accepts a nested object and returns its text, which
                            // is then reparsed. The volume is the first element of table, so
                            // {"table":[75]} sets progress 75.
                            String paramsStr = dataJson.getString("params");
                            JSONObject json = new JSONObject(paramsStr);
                            int volume = new JSONArray(json.getString("table")).getInt(0);
                            volumeSeekBar.setProgress(volume);
                            break;

                        case 601://获取语音提示状态
                            String enablJsonStr = dataJson.getString("params");
                            JSONObject enablJson = new JSONObject(enablJsonStr);
                            boolean voiceSwitch = false;
                            // The device may send table as a boolean or as a number. If getBoolean
                            // fails, 1 counts as true and any other number as false. If neither
                            // parse works, the outer catch leaves the row unchanged.
                            try {
                                voiceSwitch = enablJson.getBoolean("table");
                            } catch (Exception e) {
                                int lenable = enablJson.getInt("table");
                                if (lenable == 1) {
                                    voiceSwitch = true;
                                } else {
                                    voiceSwitch = false;
                                }
                            }
                            // The setting read here is SilentMode, so true means prompts are muted
                            // and the row shows off; false shows on.
                            if (voiceSwitch) {
                                sisVoiceReminder.setTag("off");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_off);
                            } else {
                                sisVoiceReminder.setTag("on");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_on);
                            }
                            break;

                        case 602://设置语音提示状态
                            // Only isSet decides the display, so the row switches to the requested
                            // state whatever the reply contains.
                            if (isSet == 0) {// 0的时候开
                                sisVoiceReminder.setTag("on");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_on);
                            } else if (isSet == 1) {//1的时候关
                                sisVoiceReminder.setTag("off");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_off);
                            }
                            break;

                        case 302://获取断网语音提示开关
                            // A reply without params is shown as off. Otherwise table is read with
                            // the same boolean-or-number fallback as 601.
                            if (dataJson.has("params")) {

                                String enablJsonStr2 = dataJson.getString("params");
                                JSONObject enablJson2 = new JSONObject(enablJsonStr2);
                                boolean enable = false;
                                try {
                                    enable = enablJson2.getBoolean("table");
                                } catch (Exception e) {
                                    int lenable = enablJson2.getInt("table");
                                    if (lenable == 1) {
                                        enable = true;
                                    } else {
                                        enable = false;
                                    }
                                }
                                // Unlike 601, this value is not inverted: true means the prompt is
                                // enabled and the row shows on.
                                if (enable) {
                                    sisDevOffline.setTag("on");
                                    sisDevOffline.setRightImg(R.mipmap.st_switch_on);
                                } else {
                                    sisDevOffline.setTag("off");
                                    sisDevOffline.setRightImg(R.mipmap.st_switch_off);
                                }
                            } else {
                                sisDevOffline.setTag("off");
                                sisDevOffline.setRightImg(R.mipmap.st_switch_off);
                            }

                            break;

                        default:
                            break;
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @OnClick({R.id.sis_voice_reminder, R.id.sis_dev_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sis_voice_reminder://语音提示
                // A null tag, as before the 601 reply arrives, takes the else branch and mutes
                // prompts.
                String tag = (String) sisVoiceReminder.getTag();
                // Tag "off" means prompts are muted, so turning them on sends SilentMode false.
                // isSet 0 then lets the 602 reply show the row as on.
                if ("off".equals(tag)) {
                    isSet = 0;
                    setVoiceReminderSwitch(false);
                } else {
                    isSet = 1;
                    setVoiceReminderSwitch(true);
                }
                break;
            case R.id.sis_dev_offline:

                String offTag = (String) sisDevOffline.getTag();
                if ("off".equals(offTag)) {
                    // The row is flipped before the request is sent rather than after a reply, and
                    // the dialog stays up until the next tunnel message.
                    sisDevOffline.setTag("on");
                    sisDevOffline.setRightImg(R.mipmap.st_switch_on);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    ConfigManager.setCamOfflinePrompt(sn, true);
                } else {
                    sisDevOffline.setTag("off");
                    sisDevOffline.setRightImg(R.mipmap.st_switch_off);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    ConfigManager.setCamOfflinePrompt(sn, false);
                }

                break;
            default:
                break;
        }
    }


    public void setVoiceReminderSwitch(boolean enble) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The boolean is concatenated as the JSON literal true or false, and passing true mutes
        // voice prompts.
        String setVoiceReminder = "{\"id\":602,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Sound.SilentMode\",\"table\":" + enble + "}}";
        MNJni.RequestWithMsgTunnel(sn, setVoiceReminder);
    }
}
