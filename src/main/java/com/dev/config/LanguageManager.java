/*
 * Fetches and changes a device's language setting and reads its video standard. Each request runs
 * as a task on BaseApplication.threadPool, so the native MNJni call does not block the caller. All
 * three methods follow the same path. A method builds a JSON request or uses a call that takes
 * none, and passes the device sn to MNJni. It then logs and parses a non-empty reply with Gson.
 * Finally it posts the outcome through BaseApplication.mainHandler to the one callback given to
 * the constructor. onRelease clears that callback; requests already in flight still finish, but
 * their results are dropped.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LanguageBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.dev.config.bean.DevStandardBean;
import com.prilalix.camera.utils.LogUtil;

public class LanguageManager implements BaseReqManager {
    private String TAG = LanguageManager.class.getSimpleName();
    /**
     * All three requests share this field. Each posted Runnable reads it again, because onRelease
     * may null it between the worker-side check and the moment the post runs.
     */
    DevSetInterface.LanguageConfigCallBack callback;

    public LanguageManager(DevSetInterface.LanguageConfigCallBack call) {
        this.callback = call;
    }

    /**
     * Asks the device for its current language config. Any of these ends in
     * onLanguageConfigBackErr: a null or empty reply, a reply that Gson cannot parse, or a bean
     * whose isResult() is false.
     */
    public void getLanguageConfig(final String sn) {
        BaseApplication.threadPool.execute(() -> {
            LanguageBean optionsBean = null;
            try {
                String getConfig = "{\"method\":\"getConfig\"}";
                String optionsResult = MNJni.RequestLanguageConfig(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备语言配置 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), LanguageBean.class);
                }
                // A separate copy is needed because optionsBean is reassigned above, and a lambda
                // may only capture an effectively final local.
                LanguageBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onLanguageConfigBackErr();
                        } else {
                            callback.onLanguageConfigCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onLanguageConfigBackErr();
                    });
                }
            }
        });
    }

    public void setLanguageConfig(final String sn, final String language) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // The language value is placed between quotes exactly as given, so language "en"
                // yields {"method":"setConfig","params":{"Language":"en"}}.
                String getConfig = "{\"method\":\"setConfig\",\"params\":{\"Language\":\"" + language + "\"}}";
                String optionsResult = MNJni.RequestLanguageConfig(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备语言配置 : " + optionsResult.trim());
                    // A set reply is parsed only into the generic DevSetBaseBean, so the success
                    // callback receives that base bean, not a language config.
                    optionsBean = new Gson().fromJson(optionsResult.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onSetLanguageConfigCallBackErr();
                        } else {
                            callback.onSetLanguageConfigCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onSetLanguageConfigCallBackErr();
                    });
                }
            }
        });
    }

    /**
     * Uses the dedicated GetVideoStandard native call, which takes no JSON body, yet reports
     * through the same callback object as the language requests.
     */
    public void getVideoStandard(String sn) {
        BaseApplication.threadPool.execute(() -> {
            DevStandardBean optionsBean = null;
            try {
                String optionsResult = MNJni.GetVideoStandard(sn, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备制式 : " + optionsResult.trim());
                    optionsBean = new Gson().fromJson(optionsResult.trim(), DevStandardBean.class);
                }
                DevStandardBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onStandardConfigBackErr();
                        } else {
                            callback.onStandardConfigCallBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onStandardConfigBackErr();
                    });
                }
            }
        });
    }

    /**
     * Only drops the reference. Tasks already queued still call MNJni, and their posted Runnables
     * return early on the null check.
     */
    @Override
    public void onRelease() {
        if (callback != null) {
            callback = null;
        }
    }
}
