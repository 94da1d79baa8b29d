/*
 * Asks the device to format a TF storage partition through MNJni.SetTFStorageFormatting on the
 * shared thread pool. The parsed reply goes to the callback on the main handler, and an empty
 * reply or an exception goes to the error callback.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class TFSFormatManager implements BaseReqManager {
    private String TAG = TFSFormatManager.class.getSimpleName();
    private DevSetInterface.TFStorageFormatCallBack callback;

    public TFSFormatManager(DevSetInterface.TFStorageFormatCallBack call) {
        this.callback = call;
    }

    public void setTFStorageFormatting(String sn, String tfName, int part) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionBean = null;
            try {
                // For example, tfName "sd0" and part 1 give {"Name":"sd0","Part" : 1}; tfName is
                // inserted unescaped, so it must not contain a quote.
                String pszCommand = "{\"Name\":\"" + tfName + "\",\"Part\" : " + part + "}";
                // This call passes 60 as its last argument, where the other requests in this
                // package pass 8 or 10.
                String optionsResult = MNJni.SetTFStorageFormatting(sn, pszCommand, 60);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设备格式化 : " + optionsResult.trim());
                    optionBean = new Gson().fromJson(optionsResult.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionBean;
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null)
                            return;
                        // Any parsed reply counts as success; isResult() is not checked, so the
                        // callback must inspect the bean itself.
                        if (finalOptionsBean == null)
                            callback.onTFStorageFormatBackErr();
                        else
                            callback.onTFStorageFormatCallBack(finalOptionsBean);
                    });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    BaseApplication.mainHandler.post(() -> {
                        if (callback != null)
                            callback.onTFStorageFormatBackErr();
                    });
            }
        });
    }

    @Override
    public void onRelease() {
        callback = null;
    }

}
