/*
 * Reads and writes a device's audio output volume through MNJni.RequestAudioOutputVolume, for
 * single devices and for multi-channel (Nvr) devices. Every method builds a JSON request with
 * "method" set to getConfig or setConfig, runs it on BaseApplication.threadPool, parses a
 * non-empty reply with Gson, and posts the result to mCallBack on BaseApplication.mainHandler.
 * mCallBack is the only shared state; onRelease nulls it, so late replies are dropped. Each method
 * passes 8 as the third argument of the native request.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AudioOutputBean;
import com.dev.config.bean.AudioOutputNvrBean;
import com.dev.config.bean.AudioOutputSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

import java.util.ArrayList;

/**
 * des 设备音量设置
 */

public class AudioVolumeManager implements BaseReqManager {


    /**
     * Shared by all four methods. It is null after onRelease, hence the checks both before posting
     * and inside each posted runnable.
     */
    DevSetInterface.AudioOutputCallBack mCallBack;

    public AudioVolumeManager(DevSetInterface.AudioOutputCallBack callBack) {
        this.mCallBack = callBack;
    }


    /**
     * 获取设备音量配置
     */
    public void getAudioOutputVolume(String serialNumber) {
        BaseApplication.threadPool.execute(() -> {
            AudioOutputBean audioOptions = null;
            try {
                // The single-device get sends no channel field; the Nvr variant below adds one.
                String getConfig = "{\"method\":\"getConfig\"}";
                String optionsResult = MNJni.RequestAudioOutputVolume(serialNumber, getConfig, 8);
                // Both a null and an empty reply leave audioOptions null, which is reported as
                // onAudioOutputBackErr.
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + optionsResult);
                    audioOptions = new Gson().fromJson(optionsResult, AudioOutputBean.class);
                }

                // An effectively final copy is needed for the lambda capture.
                AudioOutputBean finalAudioOptions = audioOptions;
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        // Re-checked on the main thread because onRelease may have run after the
                        // post was queued.
                        if (mCallBack == null) return;
                        if (null == finalAudioOptions || !finalAudioOptions.isResult()) {
                            mCallBack.onAudioOutputBackErr();
                        } else {
                            mCallBack.onAudioOutputBack(finalAudioOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onAudioOutputBackErr(); });
                }
            }
        });
    }


    /**
     * 设置设备音量配置
     */
    public void setAudioOutputVolume(String serialNumber, AudioOutputSetBean aovBean) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean audioOptions = null;
            try {
                // Example: the bean's Gson JSON is nested as params, giving
                // {"method":"setConfig","params":{...}}.
                String setConfig = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(aovBean) + "}";
                String optionsResult = MNJni.RequestAudioOutputVolume(serialNumber, setConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + optionsResult);
                    audioOptions = new Gson().fromJson(optionsResult, DevSetBaseBean.class);
                }

                DevSetBaseBean finalAudioOptions = audioOptions;
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (mCallBack == null) return;
                        if (null == finalAudioOptions || !finalAudioOptions.isResult()) {
                            mCallBack.onSetAudioOutputBackErr();
                        } else {
                            // Success goes to onSetonAudioOutputBack, while failure goes to
                            // onSetAudioOutputBackErr.
                            mCallBack.onSetonAudioOutputBack(finalAudioOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onSetAudioOutputBackErr(); });
                }
            }
        });
    }


    /**
     * 获取NVR设备音量配置
     */
    public void getNvrAudioOutputVolume(String serialNumber, int[] channelId) {
        BaseApplication.threadPool.execute(() -> {
            AudioOutputNvrBean audioOptions = null;
            try {
                // The channelId array, converted by PatternVerify.arrayToString, is inserted
                // unquoted as the value of "channel".
                String getConfig = "{\"method\":\"getConfig\",\"channel\":" + PatternVerify.arrayToString(channelId) + "}";
                String videoOptionsResult = MNJni.RequestAudioOutputVolume(serialNumber, getConfig, 8);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + videoOptionsResult);
                    audioOptions = new Gson().fromJson(videoOptionsResult, AudioOutputNvrBean.class);
                }

                AudioOutputNvrBean finalAudioOptions = audioOptions;
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (mCallBack == null) return;
                        // Only a null bean counts as an error here; isResult() is not consulted,
                        // so any parsed reply reaches onNvrAudioOutputBack.
                        if (null == finalAudioOptions) {
                            mCallBack.onNvrAudioOutputBackErr();
                        } else {
                            mCallBack.onNvrAudioOutputBack(finalAudioOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onNvrAudioOutputBackErr(); });
                }
            }
        });
    }


    /**
     * 设置NVR设备音量配置
     */
    public void setNvrAudioOutputVolume(String serialNumber, ArrayList<AudioOutputSetBean> aovBeans) {
        BaseApplication.threadPool.execute(() -> {
            DevSetMoreBaseBean audioOptions = null;
            try {
                // Serializing the list makes params a JSON array with one entry per
                // AudioOutputSetBean.
                String setConfig = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(aovBeans) + "}";
                String videoOptionsResult = MNJni.RequestAudioOutputVolume(serialNumber, setConfig, 8);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + videoOptionsResult);
                    audioOptions = new Gson().fromJson(videoOptionsResult, DevSetMoreBaseBean.class);
                }

                DevSetMoreBaseBean finalAudioOptions = audioOptions;
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (mCallBack == null) return;
                        if (null == finalAudioOptions || !finalAudioOptions.isResult()) {
                            // Failures report through onSetAudioOutputBackErr, the same callback
                            // the single-device setter uses, while success has its own
                            // onSetNvrAudioOutputBack.
                            mCallBack.onSetAudioOutputBackErr();
                        } else {
                            mCallBack.onSetNvrAudioOutputBack(finalAudioOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onSetAudioOutputBackErr(); });
                }
            }
        });
    }


    @Override
    public void onRelease() {
        // Requests already submitted still run; only their delivery to the UI is skipped.
        this.mCallBack = null;
    }
}
