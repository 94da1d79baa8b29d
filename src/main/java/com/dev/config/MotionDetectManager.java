/*
 * Reads and writes motion-detection enable and sensitivity settings through
 * MNJni.RequestMotionDetect, either for one device or per channel in the Nvr variants. Each method
 * builds a JSON request and runs it on BaseApplication.threadPool. It parses a non-empty trimmed
 * reply with Gson into a bean that matches the request, then posts the result through
 * BaseApplication.mainHandler. Every method has its own success and error pair on the one callback
 * set in the constructor. Each posted Runnable re-checks that field, because onRelease may clear
 * it while a request is running.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.MotionDetect;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

import java.util.ArrayList;

public class MotionDetectManager implements BaseReqManager {
    private String TAG = MotionDetectManager.class.getSimpleName();
    /**
     * Package-private and shared by all four requests; it is the only mutable state the class
     * keeps.
     */
    DevSetInterface.MotionDetectCallBack callback;

    public MotionDetectManager(DevSetInterface.MotionDetectCallBack call) {
        this.callback = call;
    }

    /**
     * A null reply, a Gson parse exception or isResult() false all lead to onMotionDetectBackErr.
     */
    public void getMotionDetectConfig(final String sn) {
        BaseApplication.threadPool.execute(() -> {
            MotionDetectBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\"}";
                // RequestMotionDetect serves all four methods; only the JSON body tells a
                // single-device read from a per-channel one.
                String optionsResult = MNJni.RequestMotionDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备动检使能和灵敏度配置 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), MotionDetectBean.class);
                }
                MotionDetectBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onMotionDetectBackErr();
                        } else {
                            callback.onMotionDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        // The error path tests the field inline instead of returning early, but
                        // the effect is the same: nothing is delivered after release.
                        if (callback != null) callback.onMotionDetectBackErr();
                    });
                }
            }
        });
    }

    /**
     * Both values are always sent together, so the caller must supply both even to change only
     * one.
     */
    public void setMotionDetectConfig(final String sn, final int sensitivity, final boolean motionDetect) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // Sensitivity 3 with motionDetect true gives
                // {"method":"setConfig","params":{"Sensitivity" :3,"MotionDetect":true}}. The
                // space before the colon is ordinary JSON whitespace.
                String getConfig = "{\"method\":\"setConfig\",\"params\":{\"Sensitivity\" :"+sensitivity+",\"MotionDetect\":"+motionDetect+"}}";
                String optionsResult = MNJni.RequestMotionDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备动检使能和灵敏度配置 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onSetMotionDetectBackErr();
                        } else {
                            callback.onSetMotionDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback != null) callback.onSetMotionDetectBackErr();
                    });
                }
            }
        });
    }

    /**
     * PatternVerify.arrayToString formats the channel list, which goes in unquoted as the value of
     * "channel". That helper's output must therefore itself be valid JSON for the request to be
     * well formed.
     */
    public void getNvrMotionDetectConfig(final String sn,final int [] channels) {
        BaseApplication.threadPool.execute(() -> {
            MotionDetectNvrBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\",\"channel\":"+ PatternVerify.arrayToString(channels)+"}";
                String optionsResult = MNJni.RequestMotionDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备动检使能和灵敏度配置 : " + optionsResult.trim());
                    // The reply is read as MotionDetectNvrBean, a different shape from the
                    // single-device MotionDetectBean, and goes to the Nvr-specific callbacks.
                    optionsBean = new Gson().fromJson(optionsResult.trim(), MotionDetectNvrBean.class);
                }
                MotionDetectNvrBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onNvrMotionDetectBackErr();
                        } else {
                            callback.onNvrMotionDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback != null) callback.onNvrMotionDetectBackErr();
                    });
                }
            }
        });
    }

    /**
     * Gson serializes each MotionDetect in the list as one element of the params array, so an
     * empty list sends "params":[].
     */
    public void setNvrMotionDetectConfig(final String sn,final ArrayList<MotionDetect> motionDetects) {
        BaseApplication.threadPool.execute(() -> {
            DevSetMoreBaseBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"setConfig\",\"params\":"+new Gson().toJson(motionDetects)+"}";
                String optionsResult = MNJni.RequestMotionDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备动检使能和灵敏度配置 : " + optionsResult.trim());
                    // The reply is parsed as DevSetMoreBaseBean, and only its isResult() decides
                    // success. Whatever further detail it holds is passed to the callback as is.
                    optionsBean = new Gson().fromJson(optionsResult.trim(), DevSetMoreBaseBean.class);
                }
                DevSetMoreBaseBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onSetNvrMotionDetectBackErr();
                        } else {
                            callback.onSetNvrMotionDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback != null) callback.onSetNvrMotionDetectBackErr();
                    });
                }
            }
        });
    }
    /**
     * Drops the listener only; requests already on the pool still run their native call.
     */
    @Override
    public void onRelease() {
        if (callback != null) {
            callback = null;
        }
    }
}
