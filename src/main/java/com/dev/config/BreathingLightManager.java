/*
 * Reads and toggles a device's NetLight flag through MNJni.RequestNetLight. Both methods run the
 * request on BaseApplication.threadPool, parse a non-empty reply with Gson, and post either a
 * success or an error call to callback on BaseApplication.mainHandler. The callback field is
 * shared and cleared by onRelease, which drops any replies still pending.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.NetLightCallBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

/**
 * des 设备呼吸灯配置
 */

public class BreathingLightManager implements BaseReqManager {
    private String TAG = BreathingLightManager.class.getSimpleName();

    /**
     * Null after onRelease; each posted runnable re-checks it before use.
     */
    private DevSetInterface.NetLightCallBack callback;

    public BreathingLightManager(DevSetInterface.NetLightCallBack call) {
        this.callback = call;
    }


    /**
     * 获取设备呼吸灯配置
     */
    public void getNetLightConfig(String serialNumber) {
        BaseApplication.threadPool.execute(() -> {
            NetLightCallBean optionsBean = null;
            try {
                // The get request carries no params, only {"method":"getConfig"}.
                String getConfig = "{\"method\":\"getConfig\"}";
                String optionsResult = MNJni.RequestNetLight(serialNumber, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备呼吸灯配置 : " + optionsResult);
                    optionsBean = new Gson().fromJson(optionsResult, NetLightCallBean.class);
                }
                NetLightCallBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) {
                            return;
                        }
                        // A reply whose isResult() is false is treated like a missing reply, so
                        // the error callback covers both cases.
                        if (null == finalOptionsBean || !finalOptionsBean.isResult()) {
                            callback.onNetLightCallBackErr();
                        } else {
                            callback.onNetLightCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions from the native call or from Gson parsing produce
                // onNetLightCallBackErr instead of reaching the pool thread.
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onNetLightCallBackErr(); });
                }
            }
        });
    }


    /**
     * 设置设备呼吸灯配置
     */
    public void setNetLightConfig(String serialNumber, boolean netLight) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // The boolean is concatenated directly into the JSON. For netLight=true this gives
                // {"method":"setConfig","params":{"NetLight" :true}}.
                String getConfig = "{\"method\":\"setConfig\",\"params\":{\"NetLight\" :" + netLight + "}}";
                String optionsResult = MNJni.RequestNetLight(serialNumber, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备呼吸灯配置 : " + optionsResult);
                    optionsBean = new Gson().fromJson(optionsResult, DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        // Success is judged only by DevSetBaseBean.isResult(); the new NetLight
                        // value is not read back.
                        if (null == finalOptionsBean || !finalOptionsBean.isResult()) {
                            callback.onSetNetLightCallBackErr();
                        } else {
                            callback.onSetNetLightCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> { if (callback != null) callback.onSetNetLightCallBackErr(); });
                }
            }
        });
    }


    @Override
    public void onRelease() {
        // Posted runnables check for null and return, so the UI sees nothing after release.
        callback = null;
    }
}
