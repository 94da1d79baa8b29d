/*
 * Reads and writes a device's alarm cloud-record settings through MNJni.RequestMNAlarmCloudRecord,
 * in a single-device form and a multi-channel (Nvr) form. Each public method hands its work to
 * BaseApplication.threadPool and returns at once. The pool thread builds a JSON request string,
 * parses any non-empty reply with Gson, and posts at most one success or error call to callBack on
 * BaseApplication.mainHandler. The callBack field is the only state the calls share; onRelease
 * clears it, after which replies still come back but are dropped. Nothing orders or cancels the
 * calls, so they may overlap.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

import java.util.ArrayList;

/**
 * AR模式设置
 */

public class ARConfigManager implements BaseReqManager {
    private String TAG = ARConfigManager.class.getSimpleName();

    /**
     * Receiver for all four success/error pairs; it becomes null after onRelease, so every use
     * checks it first.
     */
    DevSetInterface.AlarmCloudRecordCallBack callBack;

    /**
     * A null callBack is allowed: requests still run, but their results are never reported.
     */
    public ARConfigManager(DevSetInterface.AlarmCloudRecordCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 获取设备AR模式配置
     */
    public void getAlarmCloudRecordConfig(String serialNumber) {
        // The native request and the parsing run on the pool thread; the result reaches the caller
        // only through callBack on the main thread.
        BaseApplication.threadPool.execute(() -> {
            AlarmCloudRecordBean optionsBean = null;
            try {
                // The request is {"method":"getConfig"}, with no params and no channel field.
                String getConfig = "{\"method\":\"getConfig\"}";
                String optionsResult = MNJni.RequestMNAlarmCloudRecord(serialNumber, getConfig, 10);
                // TextUtils.isEmpty treats both null and "" as no reply; optionsBean then stays
                // null, and the posted block reports an error.
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备视频是否上传云端和视频长度配置 : " + optionsResult);
                    optionsBean = new Gson().fromJson(optionsResult, AlarmCloudRecordBean.class);
                }
                // Copied into an effectively final local so the lambda can capture it, because
                // optionsBean is reassigned above.
                AlarmCloudRecordBean finalOptionsBean = optionsBean;
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        // The outer check only avoids a useless post. This inner check is still
                        // needed because onRelease can run on the main thread between the post and
                        // this runnable.
                        if (callBack == null) return;
                        // A reply that parses but has isResult() false is handled the same way as
                        // no reply at all.
                        if (null == finalOptionsBean || !finalOptionsBean.isResult()) {
                            callBack.onAlarmCloudRecordBackErr();
                        } else {
                            callBack.onAlarmCloudRecordBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                // Failures in the native call or in Gson, such as a malformed reply, end up in the
                // same error callback as an empty reply.
                e.printStackTrace();
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onAlarmCloudRecordBackErr(); });
                }
            }
        });
    }


    /**
     * 设置设备AR模式设置
     */
    public void setAlarmCloudRecordConfig(String serialNumber, AlarmCloudRecordNvrSetBean nvrSetBean) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // The Gson form of nvrSetBean is nested unquoted, so the body becomes
                // {"method":"setConfig","params":{...bean fields...}}.
                String getConfig = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(nvrSetBean) + "}";
                String optionsResult = MNJni.RequestMNAlarmCloudRecord(serialNumber, getConfig, 10);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备视频是否上传云端和视频长度配置 : " + optionsResult);
                    // Success is decided only by DevSetBaseBean.isResult(); the reply is not read
                    // back as settings.
                    optionsBean = new Gson().fromJson(optionsResult, DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callBack == null) return;
                        if (null == finalOptionsBean || !finalOptionsBean.isResult()) {
                            callBack.onSetAlarmCloudRecordBackErr();
                        } else {
                            callBack.onSetAlarmCloudRecordBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onSetAlarmCloudRecordBackErr(); });
                }
            }
        });
    }


    /**
     * 获取设备AR模式配置
     */
    public void getNvrAlarmCloudRecordConfig(String serialNumber, int[] channelId) {
        BaseApplication.threadPool.execute(() -> {
            AlarmCloudRecordNvrBean alarmRecordOptions = null;
            try {
                // The channel list is spliced in unquoted after "channel":, so arrayToString's
                // output becomes raw JSON in the request.
                String getConfig = "{\"method\":\"getConfig\",\"channel\":" + PatternVerify.arrayToString(channelId) + "}";
                String videoOptionsResult = MNJni.RequestMNAlarmCloudRecord(serialNumber, getConfig, 8);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i(TAG, "获取设备视频是否上传云端和视频长度配置 : " + videoOptionsResult);
                    alarmRecordOptions = new Gson().fromJson(videoOptionsResult, AlarmCloudRecordNvrBean.class);
                }
                AlarmCloudRecordNvrBean finalAlarmRecordOptions = alarmRecordOptions;
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callBack == null) return;
                        if (null == finalAlarmRecordOptions || !finalAlarmRecordOptions.isResult()) {
                            callBack.onNvrAlarmCloudRecordBackErr();
                        } else {
                            callBack.onNvrAlarmCloudRecordBack(finalAlarmRecordOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onNvrAlarmCloudRecordBackErr(); });
                }
            }
        });
    }


    /**
     * 设置设备多通道产品的AR模式设置
     */
    public void setNvrAlarmCloudRecordConfig(String serialNumber, ArrayList<AlarmCloudRecordNvrSetBean> nvrSetBeans) {
        BaseApplication.threadPool.execute(() -> {
            DevSetMoreBaseBean alarmRecordOptions = null;
            try {
                // The whole list is serialized, so params becomes a JSON array with one object per
                // element of nvrSetBeans.
                String getConfig = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(nvrSetBeans) + "}";
                String videoOptionsResult = MNJni.RequestMNAlarmCloudRecord(serialNumber, getConfig, 8);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i(TAG, "设置设备视频是否上传云端和视频长度配置 : " + videoOptionsResult);
                    // A multi-channel set reply is parsed as DevSetMoreBaseBean rather than
                    // DevSetBaseBean.
                    alarmRecordOptions = new Gson().fromJson(videoOptionsResult, DevSetMoreBaseBean.class);
                }
                DevSetMoreBaseBean finalAlarmRecordOptions = alarmRecordOptions;
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callBack == null) return;
                        if (null == finalAlarmRecordOptions || !finalAlarmRecordOptions.isResult()) {
                            callBack.onSetNvrAlarmCloudRecordBackErr();
                        } else {
                            callBack.onSetNvrAlarmCloudRecordBack(finalAlarmRecordOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onSetNvrAlarmCloudRecordBackErr(); });
                }
            }
        });
    }


    @Override
    public void onRelease() {
        // Runnables already posted see null and return. Requests already queued on the pool still
        // reach the device.
        callBack = null;
    }
}
