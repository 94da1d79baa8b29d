/*
 * Queries a device's firmware upgrade state through the native SDK on the shared thread pool. It
 * parses the JSON with Gson into an UpgradeStateBean and reports it on the main thread. Success
 * needs both a parsed bean and a true result flag; everything else, including exceptions, goes to
 * the single error method. Clearing the callback through onRelease stops delivery, because the
 * posted tasks check it again before calling.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.UpgradeStateBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class DevUpgradeManager implements BaseReqManager {
    private String TAG = DevUpgradeManager.class.getSimpleName();
    DevSetInterface.GetUpgradeStateBeanCallBack callback;

    public DevUpgradeManager(DevSetInterface.GetUpgradeStateBeanCallBack call) {
        this.callback = call;
    }

    /**
     * 获取设备升级状态
     *
     * @param sn
     */
    public void getUpgradeState(String sn) {
        BaseApplication.threadPool.execute(() -> {
            UpgradeStateBean optionsBean = null;
            try {
                String optionsResult = MNJni.GetUpgradeState(sn, 2);
                LogUtil.i(TAG, "optionsResult : " + optionsResult);
                // Empty text leaves the bean null, and a reply of "null" also yields null from
                // Gson, so both end in the error method.
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设备升级进度 : " + optionsResult);
                    Gson gson = new Gson();
                    optionsBean = gson.fromJson(optionsResult, UpgradeStateBean.class);
                }
                UpgradeStateBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) {
                            return;
                        }
                        // A reply that parses but whose isResult is false is treated like no
                        // reply: the error method runs and the bean is not passed on.
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onGetUpgradeStateBeanBackErr();
                        } else {
                            callback.onGetUpgradeStateBeanBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onGetUpgradeStateBeanBackErr();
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
