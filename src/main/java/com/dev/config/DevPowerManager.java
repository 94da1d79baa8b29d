/*
 * Reads a device's battery state through the native SDK on the shared thread pool and parses the
 * JSON with Gson into a DoorBatteryBean. The result goes to the registered callback on the main
 * thread. The callback must still be set both when posting and when the posted task runs, so
 * onRelease drops any pending answer.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DoorBatteryBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class DevPowerManager implements BaseReqManager {
    private String TAG = DevPowerManager.class.getSimpleName();
    private DevSetInterface.GetPowerStateCallBack callback;

    public DevPowerManager(DevSetInterface.GetPowerStateCallBack call) {
        this.callback = call;
    }

    /**
     * 获取设备电量
     *
     * @param sn
     */
    public void getPowerState(String sn) {
        BaseApplication.threadPool.execute(() -> {
            DoorBatteryBean optionsBean = null;
            try {
                String optionsResult = MNJni.GetPowerState(sn, 8);
                LogUtil.i(TAG, "optionsResult : " + optionsResult);
                // Only empty text skips parsing. A reply of "null" passes this check, but Gson
                // returns null for it, so it still reaches onGetPowerStateCallBackErr.
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取门铃设备的电量 : " + optionsResult);
                    Gson gson = new Gson();
                    optionsBean = gson.fromJson(optionsResult, DoorBatteryBean.class);
                }
                DoorBatteryBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) {
                            return;
                        }
                        if (finalOptionsBean == null) {
                            callback.onGetPowerStateCallBackErr();
                        } else {
                            // Any non-null bean counts as success; unlike the upgrade and
                            // base-info managers, there is no isResult check.
                            callback.onGetPowerStateCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onGetPowerStateCallBackErr();
                        }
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
