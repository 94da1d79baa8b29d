/*
 * Reads and writes per-channel information of an Nvr device via MNJni. Each request runs on
 * BaseApplication.threadPool, and the parsed reply is posted through BaseApplication.mainHandler
 * to the one callback given to the constructor. Unlike the other managers here, only whether Gson
 * produced a bean decides success; no isResult() check is made. Two getNVRIPCInfo overloads report
 * to the same callback methods. One sends a JSON body naming channels, and the other uses the
 * body-less GetNVRIPCInfo. onRelease clears the callback, so late results are dropped.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.NVRIPCChannelBean;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

import java.util.ArrayList;

public class NvrInfoManager implements BaseReqManager {
    /**
     * Static, unlike the instance TAG in the sibling managers, so every instance shares one value.
     */
    private static String TAG = NvrInfoManager.class.getSimpleName();
    /**
     * Written by the constructor and by onRelease, and read from pool tasks and posted Runnables.
     */
    DevSetInterface.NVRIPCInfoCallBack callback;

    public NvrInfoManager(DevSetInterface.NVRIPCInfoCallBack call) {
        this.callback = call;
    }

    public void getNVRIPCInfo(final String sn,final int [] channels) {
        BaseApplication.threadPool.execute(() -> {
            NVRIPCInfoBean option = null;
            try {
                // PatternVerify.arrayToString formats channels, which go in unquoted as the
                // "channel" value.
                String getConfig = "{\"method\":\"getConfig\",\"channel\":"+ PatternVerify.arrayToString(channels)+"}";
                String videoOptionsResult = MNJni.RequestNVRIPCInfo(sn, getConfig, 10);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i(TAG, "获取NVR前端设备名字和在线状态 : " + videoOptionsResult.trim());
                    option = new Gson().fromJson(videoOptionsResult.trim(), NVRIPCInfoBean.class);
                }
                NVRIPCInfoBean finalOptions = option;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        // Only a null bean counts as failure here. Whatever a parsed bean
                        // contains, it goes to onNVRIPCInfoCallBack, so the callback must inspect
                        // it.
                        if (finalOptions == null) {
                            callback.onNVRIPCInfoCallBackErr();
                        } else {
                            callback.onNVRIPCInfoCallBack(finalOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onNVRIPCInfoCallBackErr();
                    });
                }
            }
        });
    }

    public void setNVRIPCInfo(final String sn,final ArrayList<NVRIPCChannelBean>  channelBeans) {
        BaseApplication.threadPool.execute(() -> {
            NVRIPCResultBean option = null;
            try {
                // The list is serialized as a JSON array under "channel", not under "params" as in
                // the motion-detect setter. An empty list, for example, sends
                // {"method":"setConfig","channel":[]}.
                String setConfig = "{\"method\":\"setConfig\",\"channel\":"+ new Gson().toJson(channelBeans)+"}";
                String videoOptionsResult = MNJni.RequestNVRIPCInfo(sn, setConfig, 10);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i(TAG, "设置NVR前端设备名字和通道名的设置 : " + videoOptionsResult.trim());
                    option = new Gson().fromJson(videoOptionsResult.trim(), NVRIPCResultBean.class);
                }
                NVRIPCResultBean finalOptions = option;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        // The same null-only rule applies: any parsed NVRIPCResultBean is passed
                        // to onSetNVRIPCInfoCallBack for the caller to check.
                        if (finalOptions == null) {
                            callback.onSetNVRIPCInfoCallBackErr();
                        } else {
                            callback.onSetNVRIPCInfoCallBack(finalOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onSetNVRIPCInfoCallBackErr();
                    });
                }
            }
        });
    }

    /**
     * This overload calls GetNVRIPCInfo without naming channels. It reports to the same callbacks
     * as the channel-list overload, so the callback alone cannot tell which overload produced a
     * result.
     */
    public void getNVRIPCInfo(final String sn) {
        BaseApplication.threadPool.execute(() -> {
            NVRIPCInfoBean option = null;
            try {
                String videoOptionsResult = MNJni.GetNVRIPCInfo(sn, 10);
                if (!TextUtils.isEmpty(videoOptionsResult)) {
                    LogUtil.i(TAG, "获取NVR前端设备名字和在线状态 : " + videoOptionsResult.trim());
                    option = new Gson().fromJson(videoOptionsResult.trim(), NVRIPCInfoBean.class);
                }
                NVRIPCInfoBean finalOptions = option;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptions == null) {
                            callback.onNVRIPCInfoCallBackErr();
                        } else {
                            callback.onNVRIPCInfoCallBack(finalOptions);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        callback.onNVRIPCInfoCallBackErr();
                    });
                }
            }
        });
    }
    /**
     * Does not cancel work already queued; those tasks still call MNJni but skip delivery.
     */
    @Override
    public void onRelease() {
        if (callback != null) {
            callback = null;
        }

    }
}
