/*
 * Queries TF card state with MNJni.GetTFState, which takes no JSON command, and hands the parsed
 * TFStateConfigBean to the callback on the main handler.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class TFStorageManager implements BaseReqManager {
    private static String TAG = TFStorageManager.class.getSimpleName();
    private DevSetInterface.TFStorageCallBack callback;

    public TFStorageManager(DevSetInterface.TFStorageCallBack call) {
        this.callback = call;
    }

    public void getTFStateConfig(String sn) {
        BaseApplication.threadPool.execute(() -> {
            TFStateConfigBean optionsBean = null;
            try {

                String optionsResult = MNJni.GetTFState(sn, 10);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取TF卡名称、是否需要格式化、总容量、剩余容量 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), TFStateConfigBean.class);
                }
                TFStateConfigBean finalOptionsBean = optionsBean;
                // The result is posted even when no callback is set; the null check happens only
                // inside the posted task, so after onRelease the task runs and does nothing.
                BaseApplication.mainHandler.post(() -> {
                    // A null bean from an empty reply is the only failure apart from exceptions;
                    // isResult() is not consulted.
                    if (callback != null)
                        if (finalOptionsBean == null) callback.onGetTFStateConfigBackErr();
                        else if (callback != null) callback.onGetTFStateConfigCallBack(finalOptionsBean);
                });
            } catch (Exception e) {
                e.printStackTrace();
                BaseApplication.mainHandler.post(() -> {
                    if (callback != null)
                        callback.onGetTFStateConfigBackErr();
                });
            }
        });
    }

    @Override
    public void onRelease() {
        callback = null;
    }

}
