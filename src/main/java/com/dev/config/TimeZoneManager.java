/*
 * Reads and sets the device time zone through MNJni.RequestNTPConfig, each request as a pool task
 * whose outcome is posted to the main handler. Both methods report success only when the reply is
 * non-empty, parses with Gson and has isResult() true. An empty reply, a parse failure or any
 * other exception leads to the matching error callback. onRelease nulls the callback, which both
 * the worker and the posted task check before delivering.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.TimeZoneBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class TimeZoneManager implements BaseReqManager {
    private String TAG = TimeZoneManager.class.getSimpleName();
    private DevSetInterface.TimeZoneConfigCallBack callback;

    public TimeZoneManager(DevSetInterface.TimeZoneConfigCallBack call) {
        this.callback = call;
    }

    public void getTimeZoneConfig(String sn) {
        BaseApplication.threadPool.execute(() -> {
            TimeZoneBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\"}";
                // The get reply parses into TimeZoneBean, which also carries the isResult() flag
                // used below.
                String optionsResult = MNJni.RequestNTPConfig(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备时区配置 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), TimeZoneBean.class);
                }
                // This needs a new local because optionsBean is reassigned and the lambda needs an
                // effectively final capture.
                TimeZoneBean finalOptionsBean = optionsBean;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        // Reads the field once into a local, so the null check and the call below
                        // use the same reference.
                        DevSetInterface.TimeZoneConfigCallBack cb = callback;
                        if (cb == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            cb.onTimeZoneConfigBackErr();
                        } else cb.onTimeZoneConfigCallBack(finalOptionsBean);

                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onTimeZoneConfigBackErr(); });
            }
        });
    }

    public void setTimeZoneConfig(String sn, int timeZone) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // timeZone is written as a bare JSON number with no range check; for example -5
                // gives {"method":"setConfig","params":{"TimeZone":-5}}.
                String getConfig = "{\"method\":\"setConfig\",\"params\":{\"TimeZone\":" + timeZone + "}}";
                String optionsResult = MNJni.RequestNTPConfig(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备时区配置 : " + optionsResult.trim());
                    // Set replies parse into DevSetBaseBean, and only its isResult() is read to
                    // choose success or error.
                    optionsBean = new Gson().fromJson(optionsResult.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        // The callback is checked again because onRelease may have cleared it
                        // after the task was posted.
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onSetTimeZoneConfigBackErr();
                        } else callback.onSetTimeZoneConfigCallBack(finalOptionsBean);

                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onSetTimeZoneConfigBackErr(); });
            }
        });
    }

    /**
     * After release, in-flight requests still finish their native call, but no callback method is
     * invoked.
     */
    @Override
    public void onRelease() {
        callback = null;
    }

}
