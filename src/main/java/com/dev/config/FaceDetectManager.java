/*
 * Reads and writes the face-detection enable setting for single devices and for NVR channels. Each
 * of the four requests builds a JSON command by string concatenation and sends it through the same
 * native RequestFaceDetect call on the shared thread pool. The reply is parsed with Gson into a
 * bean type chosen by the variant, and the outcome is posted to the callback on the main thread.
 * Only a non-null bean whose isResult is true reaches a success method; empty replies, false flags
 * and exceptions go to the matching error method. onRelease clears the callback, which the success
 * path checks both before posting and inside the posted task.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

import java.util.ArrayList;

/**
 * 人脸检测
 * <p>
 * IPC和NVR保存 人脸检测接口  同一个接口
 */
public class FaceDetectManager implements BaseReqManager {
    private String TAG = FaceDetectManager.class.getSimpleName();
    /**
     * Shared by all four requests; replies from concurrent requests are told apart only by which
     * callback method is called.
     */
    private DevSetInterface.FaceDetectCallBack callback;

    public FaceDetectManager(DevSetInterface.FaceDetectCallBack call) {
        this.callback = call;
    }

    /**
     * 获取设备人脸识别使能配置
     *
     * @param sn
     */
    public void getFaceDetectConfig(String sn) {
        BaseApplication.threadPool.execute(() -> {
            FaceDetectBean optionsBean = null;
            try {
                // Sends {"method":"getConfig"} with no channel or params; the reply is parsed as a
                // FaceDetectBean.
                String getConfig = "{" +
                        "\"method\":\"getConfig\"" +
                        "}";

                // The trailing 8 is passed unchanged in all four requests.
                String optionsResult = MNJni.RequestFaceDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备人脸识别使能配置 : " + optionsResult);
                    Gson gson = new Gson();
                    optionsBean = gson.fromJson(optionsResult, FaceDetectBean.class);
                }
                FaceDetectBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        // Rechecked inside the task because onRelease can run after the post but
                        // before this task executes.
                        if (callback == null) return;
                        // A parsed reply with isResult false is treated as an error, the same as
                        // an empty reply.
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onFaceDetectBackErr();
                        } else {
                            callback.onFaceDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions from the native call, or from Gson on malformed text, end here and
                // map to the read error method.
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        callback.onFaceDetectBackErr();
                    });
                }
            }

        });

    }

    /**
     * 设置设备人脸识别使能配置
     *
     * @param sn
     * @param faceDetection
     */
    public void setFaceDetectConfig(String sn, boolean faceDetection) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean optionsBean = null;
            try {
                // The boolean concatenates as a bare JSON literal, so true gives
                // {"method":"setConfig","params":{"FaceDetection":true}}, and false gives the same
                // with false.
                String getConfig = "{" +
                        "\"method\":\"setConfig\"," +
                        "\"params\":{" +
                        "\"FaceDetection\":" + faceDetection +
                        "}" +
                        "}";
                String optionsResult = MNJni.RequestFaceDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置设备人脸识别使能配置 : " + optionsResult);
                    Gson gson = new Gson();
                    // Write replies are parsed as DevSetBaseBean, not FaceDetectBean, and are
                    // passed to onSetFaceDetectBack on success.
                    optionsBean = gson.fromJson(optionsResult, DevSetBaseBean.class);
                }
                DevSetBaseBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onSetFaceDetectBackErr();
                        } else {
                            callback.onSetFaceDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        callback.onSetFaceDetectBackErr();
                    });
                }
            }

        });

    }

    /**
     * 获取设备通道人脸识别使能配置 NVR
     *
     * @param sn
     */
    public void getNvrFaceDetectConfig(String sn, int[] channel) {
        BaseApplication.threadPool.execute(() -> {
            FaceDetectNvrBean optionsBean = null;
            try {
                // The channel array is rendered by PatternVerify.arrayToString and inserted
                // unquoted as the channel value, so the body is valid JSON only if that output is.
                String getConfig = "{" +
                        "\"method\":\"getConfig\"," +
                        "\"channel\":" + PatternVerify.arrayToString(channel) +
                        "}";

                String optionsResult = MNJni.RequestFaceDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "获取设备人脸识别使能配置 : " + optionsResult);
                    Gson gson = new Gson();
                    optionsBean = gson.fromJson(optionsResult, FaceDetectNvrBean.class);
                }
                FaceDetectNvrBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onNvrFaceDetectBackErr();
                        } else {
                            callback.onNvrFaceDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        callback.onNvrFaceDetectBackErr();
                    });
                }
            }

        });

    }

    /**
     * 设置设备人脸识别使能配置 NVR
     *
     * @param sn
     */
    public void setNvrFaceDetectConfig(String sn, ArrayList<FaceBean> faceBeans) {
        BaseApplication.threadPool.execute(() -> {
            DevSetMoreBaseBean optionsBean = null;
            try {
                // Gson serializes the list directly as params, so two FaceBean entries give a
                // two-element JSON array of their fields. An empty list gives [] and a null list
                // gives null.
                String getConfig = "{" +
                        "\"method\":\"setConfig\"," +
                        "\"params\":" + new Gson().toJson(faceBeans) +
                        "}";
                // The outgoing command is logged here, unlike in the other three requests.
                LogUtil.i(TAG, "设置人脸识别使能配置 : " + getConfig);
                String optionsResult = MNJni.RequestFaceDetect(sn, getConfig, 8);
                if (!TextUtils.isEmpty(optionsResult)) {
                    LogUtil.i(TAG, "设置人脸识别使能配置结果 : " + optionsResult.trim());
                    Gson gson = new Gson();
                    // The reply is trimmed before parsing, unlike the other requests, and is
                    // parsed as a DevSetMoreBaseBean.
                    optionsBean = gson.fromJson(optionsResult.trim(), DevSetMoreBaseBean.class);
                }
                DevSetMoreBaseBean finalOptionsBean = optionsBean;
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        if (callback == null) return;
                        if (finalOptionsBean == null || !finalOptionsBean.isResult()) {
                            callback.onSetNvrFaceDetectBackErr();
                        } else {
                            callback.onSetNvrFaceDetectBack(finalOptionsBean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    BaseApplication.mainHandler.post(() -> {
                        callback.onSetNvrFaceDetectBackErr();
                    });
                }
            }

        });

    }

    @Override
    public void onRelease() {
        // Once this is null, results later posted to the main handler are dropped by the
        // success-path checks.
        callback = null;
    }
}
