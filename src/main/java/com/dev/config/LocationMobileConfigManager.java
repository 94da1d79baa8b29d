/*
 * Reads and toggles a device's MotionTrack flag with MNJni.RequestMotionTrackConfig, passing 10 as
 * the last argument, on BaseApplication.threadPool. Replies are parsed with Gson. The outcome is
 * posted through BaseApplication.mainHandler to the callBack field set in the constructor, which
 * onRelease clears.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LocationMobileBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class LocationMobileConfigManager implements BaseReqManager {
    private String TAG = LocationMobileConfigManager.class.getSimpleName();
    /**
     * The single listener for both requests. Get and set failures both arrive as
     * onLocationMobileErr, so a caller must track which request it issued to interpret an error.
     */
    DevSetInterface.LocationMobileCallBack callBack;


    public LocationMobileConfigManager(DevSetInterface.LocationMobileCallBack callback) {
        this.callBack = callback;
    }

    public void getLocationMobileConfig(final String sn) {
        BaseApplication.threadPool.execute(() -> {
            LocationMobileBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\"}";
                String optionsResult = MNJni.RequestMotionTrackConfig(sn, getConfig, 10);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取摇头机设备移动追踪配置 : " + optionsResult);
                    // Unlike the other managers, this one parses the raw reply without trimming
                    // it. A string that Gson rejects throws, and the catch block routes it to the
                    // error callback.
                    optionsBean = new Gson().fromJson(optionsResult, LocationMobileBean.class);
                }
                LocationMobileBean finalOptionsBean = optionsBean;
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callBack == null) return;
                        // Success requires both a parsed bean and isResult() true; anything else
                        // reports an error.
                        if (finalOptionsBean != null && finalOptionsBean.isResult()) {
                            callBack.onLocationMobileBack(finalOptionsBean);
                        } else {
                            callBack.onLocationMobileErr();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> callBack.onLocationMobileErr());
                }
            }
        });
    }

    public void setLocationMobileConfig(final String sn, final boolean flg) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // flg false yields {"method":"setConfig","params":{"MotionTrack":false}}, with the
                // boolean left unquoted.
                String getConfig = "{\"method\":\"setConfig\",\"params\":{\"MotionTrack\":" + flg + "}}";
                String optionsResult = MNJni.RequestMotionTrackConfig(sn, getConfig, 10);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置摇头机设备移动追踪 : " + optionsResult);
                    optionsBean = new Gson().fromJson(optionsResult, DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (finalOptionsBean != null && finalOptionsBean.isResult()) {
                            // Success carries no data: the parsed DevSetBaseBean only selects
                            // which callback runs.
                            callBack.onLocationMobileSet();
                        } else {
                            callBack.onLocationMobileErr();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    BaseApplication.mainHandler.post(() -> callBack.onLocationMobileErr());
                }
            }
        });
    }

    /**
     * Only drops the reference; queued tasks still issue the native request.
     */
    @Override
    public void onRelease() {
        if (callBack != null) {
            callBack = null;
        }

    }
}
