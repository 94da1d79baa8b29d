/*
 * Reads and writes the device's SilentMode and VoiceEnable settings through MNJni.RequestSound,
 * one pool task per request. Each task builds a JSON command and parses a non-empty reply with
 * Gson. It then posts the outcome to the main handler, where the success method is called only if
 * the reply parsed and isResult() is true. onRelease nulls the callback, so replies that arrive
 * after release are dropped before posting or inside the posted task.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSoundBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class SoundManager implements BaseReqManager {
    private String TAG = SoundManager.class.getSimpleName();
    private DevSetInterface.DevSoundCallBack callback;

    public SoundManager(DevSetInterface.DevSoundCallBack call) {
        this.callback = call;
    }

    /**
     * An empty reply, a Gson parse failure or isResult() false all end in onDevSoundBackErr.
     */
    public void getDevSound(String sn) {
        BaseApplication.threadPool.execute(() -> {
            DevSoundBean soundOptions = null;
            try {
                String getConfig = "{\"method\":\"getConfig\"}";
                String optionsResult = MNJni.RequestSound(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备静音和离线语音配置 : " + optionsResult.trim());
                    soundOptions = new Gson().fromJson(optionsResult.trim(), DevSoundBean.class);
                }
                // This needs a new local because soundOptions is assigned twice and so cannot be
                // captured by the lambda.
                DevSoundBean finalSoundOptions = soundOptions;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        // The callback is checked again because onRelease may have run between
                        // posting and execution.
                        if (callback == null) return;
                        if (finalSoundOptions == null || !finalSoundOptions.isResult()) {
                            callback.onDevSoundBackErr();
                        } else {
                            callback.onDevSoundBack(finalSoundOptions);
                        }

                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onDevSoundBackErr(); });
            }
        });
    }

    /**
     * With silentMode true and voiceEnable false, the command is
     * {"method":"setConfig","params":{"SilentMode":true,"VoiceEnable":false}}, since Java
     * concatenates booleans as bare true/false.
     */
    public void setDevSound(String sn, boolean silentMode, boolean voiceEnable) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean soundOptions = null;
            try {
                String setConfig = "{\"method\":\"setConfig\",\"params\":{\"SilentMode\":" + silentMode + ",\"VoiceEnable\":" + voiceEnable + "}}";
                String optionsResult = MNJni.RequestSound(sn, setConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备静音和离线语音配置 : " + optionsResult.trim());
                    // Set replies parse into DevSetBaseBean, and only its isResult() decides
                    // success.
                    soundOptions = new Gson().fromJson(optionsResult.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalSoundOptions = soundOptions;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalSoundOptions == null || !finalSoundOptions.isResult()) {
                            callback.onSetDevSoundBackErr();
                        } else {
                            callback.onSetDevSoundBack(finalSoundOptions);
                        }

                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onSetDevSoundBackErr(); });
            }
        });
    }

    /**
     * After this, running tasks still make their native call but post nothing, or post a task that
     * returns at once.
     */
    @Override
    public void onRelease() {
        callback = null;
    }

}
