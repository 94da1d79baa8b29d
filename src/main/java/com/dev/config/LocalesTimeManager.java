/*
 * Reads and toggles a device's DSTEnable setting by sending JSON requests through
 * MNJni.RequestLocalesConfig on BaseApplication.threadPool. Both requests parse a non-empty
 * trimmed reply with Gson. They post the outcome through BaseApplication.mainHandler to the
 * callback held in the private field. onRelease clears that field, so late results are skipped.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LocalesConfigBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class LocalesTimeManager implements BaseReqManager {
    private String TAG = LocalesTimeManager.class.getSimpleName();
    private DevSetInterface.LocalesConfigCallBack callback;

    public LocalesTimeManager(DevSetInterface.LocalesConfigCallBack call) {
        this.callback = call;
    }

    /**
     * Every failure surfaces as onLocalesConfigBackErr: an empty reply, a parse exception, or a
     * bean whose isResult() is false. Only a successful bean reaches onLocalesConfigCallBack.
     */
    public void getLocalesConfig(final String sn) {
        BaseApplication.threadPool.execute(() -> {
            LocalesConfigBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\"}";
                String optionsResult = MNJni.RequestLocalesConfig(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备夏令时配置 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), LocalesConfigBean.class);
                }
                LocalesConfigBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        // Checked again on the posting side, because onRelease can run after the
                        // worker's check but before this Runnable executes.
                        if (callback == null) {
                            return;
                        }
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onLocalesConfigBackErr();
                        } else {
                            callback.onLocalesConfigCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onLocalesConfigBackErr();
                    });
                }
            }
        });
    }

    public void setLocalesConfig(final String sn, final boolean DSTEnable) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // The boolean is concatenated without quotes, so it stays a JSON boolean: true
                // gives {"method":"setConfig","params":{"DSTEnable":true}}. Only this one field is
                // sent.
                String getConfig = "{\"method\":\"setConfig\",\"params\":{\"DSTEnable\":" + DSTEnable + "}}";
                String optionsResult = MNJni.RequestLocalesConfig(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备夏令时配置 : " + optionsResult.trim());
                    // A set reply is parsed as the generic DevSetBaseBean, and its isResult()
                    // alone decides between the success and error callbacks.
                    optionsBean = new Gson().fromJson(optionsResult.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onSetLocalesConfigCallBackErr();
                        } else {
                            callback.onSetLocalesConfigCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onSetLocalesConfigCallBackErr();
                    });
                }
            }
        });
    }

    /**
     * Clearing the field does not cancel queued work: the native request still runs, and only
     * delivery is skipped.
     */
    @Override
    public void onRelease() {
        if (callback != null) {
            callback = null;
        }
    }
}
