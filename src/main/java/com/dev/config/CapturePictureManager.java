/*
 * Fetches a device's cover picture information through the native SDK on the shared thread pool.
 * It parses the JSON reply with Gson into a CoverBean and hands the outcome to the registered
 * callback on the main thread. The callback field is read on the worker thread and again inside
 * the posted task, so calling onRelease before delivery suppresses the result.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.bean.CoverBean;
import com.prilalix.camera.utils.LogUtil;

public class CapturePictureManager implements BaseReqManager {
    private String TAG = CapturePictureManager.class.getSimpleName();
    DevSetInterface.CapturePictureCallBack callback;

    public CapturePictureManager(DevSetInterface.CapturePictureCallBack callback) {
        this.callback = callback;
    }

    /**
     * 获取设备封页
     *
     * @param sn
     */
    public void getCapturePicture(String sn) {
        BaseApplication.threadPool.execute(() -> {
            CoverBean optionsBean = null;
            try {
                String optionsResult = MNJni.SdkCapturePicture(sn);
                LogUtil.i(TAG, "获取设备封页 : " + optionsResult);
                // An empty reply or the literal text "null" skips parsing and leaves the bean
                // null, which the posted task reports through onGetCapturePictureErr.
                if (!TextUtils.isEmpty(optionsResult) && !"null".equals(optionsResult)) {
                    Gson gson = new Gson();
                    optionsBean = gson.fromJson(optionsResult, CoverBean.class);
                }
                // Copied into an effectively final local so the posted lambda can capture it.
                CoverBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) {
                            return;
                        }
                        if (finalOptionsBean == null) {
                            callback.onGetCapturePictureErr();
                        } else {
                            callback.onGetCapturePictureBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                // Native failures and Gson syntax errors on malformed text end here and produce
                // the same error callback as an empty reply.
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onGetCapturePictureErr();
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
