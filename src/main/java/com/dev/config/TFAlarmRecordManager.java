/*
 * Reads and writes TF-card recording settings through MNJni.RequestAlarmRecord, in a single-device
 * form (an AllDayRecord flag) and an NVR form keyed by channel. Every method runs on the shared
 * thread pool, parses a non-empty reply with Gson and posts the outcome to the main handler. Any
 * exception, including a parse failure, posts the matching error callback. Only setAlarmRecord
 * also requires isResult() to be true; the other three treat any parsed reply as success.
 * onRelease nulls the callback, so late replies are dropped.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AlarmTimeRecordBean;
import com.dev.config.bean.AlarmTimeRecordNvrBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.SetAlarmRecordBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class TFAlarmRecordManager implements BaseReqManager {
    private String TAG = TFAlarmRecordManager.class.getSimpleName();
    DevSetInterface.AlarmTimeRecordCallBack callback;

    public TFAlarmRecordManager(DevSetInterface.AlarmTimeRecordCallBack call) {
        this.callback = call;
    }

    /**
     * Sends a bare getConfig command; an empty reply leaves the bean null and yields
     * onAlarmTimeRecordCallBackErr.
     */
    public void getAlarmRecord(String sn) {
        BaseApplication.threadPool.execute(() -> {
            AlarmTimeRecordBean optionBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\"}";
                LogUtil.i(TAG, "getConfig : " + getConfig);
                ByteBuffer.allocate(350);
                String optionsResult = MNJni.RequestAlarmRecord(sn, getConfig, 10);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设备TF卡存储类型和时间配置 : " + optionsResult.trim());
                    optionBean = new Gson().fromJson(optionsResult.trim(), AlarmTimeRecordBean.class);
                }
                // This is copied to a new local because optionBean is reassigned and lambdas need
                // effectively final captures.
                AlarmTimeRecordBean finalOptions = optionBean;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        // The callback is checked again because onRelease may clear it after
                        // posting.
                        if (callback == null)
                            return;
                        // Success needs only a parsed bean; isResult() is not consulted here,
                        // unlike in setAlarmRecord.
                        if (finalOptions == null)
                            callback.onAlarmTimeRecordCallBackErr();
                        else
                            callback.onAlarmTimeRecordCallBack(finalOptions);
                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onAlarmTimeRecordCallBackErr(); });
            }
        });
    }

    public void setAlarmRecord(String sn, boolean isAllDayRecord) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // For example, isAllDayRecord false sends
                // {"method":"setConfig","params":{"AllDayRecord":false}}.
                String getConfig = "{\"method\":\"setConfig\",\"params\":{\"AllDayRecord\":" + isAllDayRecord + "}}";
                LogUtil.i(TAG, "getConfig : " + getConfig);
                String optionsResult = MNJni.RequestAlarmRecord(sn, getConfig, 10);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备TF卡存储类型和时间配置 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        // A reply that parses but reports isResult() false counts as a failure.
                        if (finalOptionsBean == null || !finalOptionsBean.isResult())
                            callback.onSetAlarmTimeRecordCallBackErr();
                        else
                            callback.onSetAlarmTimeRecordCallBack(finalOptionsBean);
                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onSetAlarmTimeRecordCallBackErr(); });
            }
        });
    }

    public void getNvrAlarmRecord(String sn, int[] channels) {
        BaseApplication.threadPool.execute(() -> {
            AlarmTimeRecordNvrBean optionBean = null;
            try {
                // The channel list goes through PatternVerify.arrayToString and sits beside method
                // at the top level as "channel", not inside a params object.
                String getConfig = "{\"method\":\"getConfig\",\"channel\":" + PatternVerify.arrayToString(channels) + "}";
                LogUtil.i(TAG, "getConfig : " + getConfig);
                String videoOptionsResult = MNJni.RequestAlarmRecord(sn, getConfig, 10);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i(TAG, "设备TF卡存储类型和时间配置 : " + videoOptionsResult.trim());
                    optionBean = new Gson().fromJson(videoOptionsResult.trim(), AlarmTimeRecordNvrBean.class);
                }
                AlarmTimeRecordNvrBean finalOptionBean = optionBean;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        // Any parsed AlarmTimeRecordNvrBean counts as success; only an empty reply
                        // or an exception gives the error callback.
                        if (finalOptionBean == null)
                            callback.onNvrAlarmTimeRecordCallBackErr();
                        else
                            callback.onNvrAlarmTimeRecordCallBack(finalOptionBean);
                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onNvrAlarmTimeRecordCallBackErr(); });
            }
        });
    }

    public void setNvrAlarmRecord(String sn, ArrayList<SetAlarmRecordBean> alarmRecords) {
        BaseApplication.threadPool.execute(() -> {
            DevSetMoreBaseBean Options = null;
            try {

                // Gson serialises the list as a JSON array, so params is an array of
                // SetAlarmRecordBean objects; an empty list sends "params":[].
                String getConfig = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(alarmRecords) + "}";
                String videoOptionsResult = MNJni.RequestAlarmRecord(sn, getConfig, 10);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i(TAG, "设置设备TF卡存储类型和时间配置 : " + videoOptionsResult.trim());
                    // The reply parses into DevSetMoreBaseBean, and success is judged only by
                    // whether parsing produced a bean.
                    Options = new Gson().fromJson(videoOptionsResult.trim(), DevSetMoreBaseBean.class);
                }
                DevSetMoreBaseBean finalOptions = Options;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptions == null)
                            callback.onSetNvrAlarmTimeRecordCallBackErr();
                        else
                            callback.onSetNvrAlarmTimeRecordCallBack(finalOptions);
                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onSetNvrAlarmTimeRecordCallBackErr(); });
            }
        });
    }

    /**
     * Clearing the callback makes both the pre-post check and the in-task check skip delivery for
     * requests still in flight.
     */
    @Override
    public void onRelease() {
        callback = null;
    }

}
