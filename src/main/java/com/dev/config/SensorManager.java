/*
 * Reads chosen data points of one sensor through the native MNJni bridge on the shared thread
 * pool. It parses the JSON reply with Gson and reports the outcome to the callback on the main
 * handler. onRelease clears the callback, and that stops late replies.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.SensorPointBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

public class SensorManager implements BaseReqManager {
    private String TAG = SensorManager.class.getSimpleName();
    private DevSetInterface.GetSensorPointsCallBack callBack;

    public SensorManager(DevSetInterface.GetSensorPointsCallBack call) {
        this.callBack = call;
    }

    /**
     * sensorSn is spliced into the request text without escaping, so it must not contain a quote
     * or backslash.
     */
    public void getSensorPoints(String sensorSn, String[] points) {
        BaseApplication.threadPool.execute(() -> {
            SensorPointBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\",\"params\":{\"sensorSn\":\"" + sensorSn + "\",\"pointIds\":" + PatternVerify.arrayToString1(points) + "}}";
                LogUtil.i(TAG, "getSensorPoints : " + getConfig);
                String optionsResult = MNJni.RequestSensorDataConfig(sensorSn, getConfig, 8);
                LogUtil.i(TAG, "getSensorPoints optionsResult : " + optionsResult);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取和设置传感器数据 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), SensorPointBean.class);
                }
                // This needs a fresh local because optionsBean is assigned twice, so the lambda
                // below cannot capture it.
                SensorPointBean finalOptionsBean = optionsBean;
                if (callBack != null)
                    BaseApplication.mainHandler.post(() -> {
                        // The callback is checked again because onRelease can clear it after the
                        // task was posted.
                        if (callBack == null) return;
                        // A null bean means an empty reply; a parsed reply whose isResult() is
                        // false is also reported as an error.
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callBack.onGetSensorPointsBackErr();
                        } else {
                            LogUtil.i(TAG, "获取和设置传感器数据 :callBack  PointsBack");
                            callBack.onGetSensorPointsBack(finalOptionsBean);
                        }
                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null)
                    BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onGetSensorPointsBackErr(); });
            }
        });
    }

    @Override
    public void onRelease() {
        callBack = null;
    }
}
