/*
 * Reads a device's base information through the native SDK on the shared thread pool. It parses
 * the JSON with Gson into a WifiSignBean and reports it to the registered callback on the main
 * thread. Delivery requires the callback to be non-null both when posting and when the task runs,
 * so onRelease cancels pending results.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.utils.LogUtil;

public class DeviceBaseInfoManager implements BaseReqManager {
    private String TAG = DeviceBaseInfoManager.class.getSimpleName();
    DevSetInterface.DeviceBaseInfoCallBack callback;

    public DeviceBaseInfoManager(DevSetInterface.DeviceBaseInfoCallBack call) {
        this.callback = call;
    }

    /**
     * Returns at once; the outcome arrives later through onGetDeviceBaseInfoCallBack or its error
     * method, on the main thread.
     */
    public void GetDeviceBaseInfo(String sn) {
        BaseApplication.threadPool.execute(() -> {
            WifiSignBean optionsBean = null;
            try {
                String optionsResult = MNJni.GetDeviceBaseInfo(sn, 12);
                LogUtil.i(TAG, "optionsResult : " + optionsResult);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备基本信息 : " + optionsResult);
                    Gson gson = new Gson();
                    optionsBean = gson.fromJson(optionsResult, WifiSignBean.class);
                }
                WifiSignBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) {
                            return;
                        }
                        // Only a parsed bean with isResult true counts as success. A false flag
                        // gets the same error call as an empty reply or an exception.
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onGetDeviceBaseInfoCallBackErr();
                        } else {
                            callback.onGetDeviceBaseInfoCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onGetDeviceBaseInfoCallBackErr();
                    });
                }
            }
        });

    }

    @Override
    public void onRelease() {
        callback = null;
    }
}
