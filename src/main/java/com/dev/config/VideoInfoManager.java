/*
 * Reads and writes the infrared light, mirror and flip settings of a camera or an NVR. Each public
 * method builds a JSON request and runs the blocking `MNJni.RequestVideoInOptions` call on the
 * shared thread pool. It then parses the reply with Gson and posts the outcome to the main handler
 * for the one callback given to the constructor. That callback is the only state shared between
 * calls. `onRelease` clears it, and every delivery step checks it, so results that arrive after
 * release are dropped.
 */
package com.dev.config;

import RENVERA.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.bean.SetVideoInOptBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;

import java.util.ArrayList;

public class VideoInfoManager implements BaseReqManager {

    /**
     * Set by the constructor and nulled by `onRelease`. Each delivery checks it twice: once on the
     * pool thread before posting, and again inside the posted task on the main thread.
     */
    private DevSetInterface.VideoInOptionsCallBack mCallback;

    //=========================== 摄像机设备 ===========================
    public VideoInfoManager(DevSetInterface.VideoInOptionsCallBack callback){
        this.mCallback = callback;
    }

    /**
     * 获取摄像头红外灯、镜像、翻转配置
     */
    public void getVideoInOptions(String deviceId) {

        // The native request blocks, so it runs on the pool and never on the caller's thread.
        BaseApplication.threadPool.execute(() -> {

            VideoOptionsBean mVideoOptions = null;

            try {
                String setConfig = "{\"method\":\"getConfig\"}";

                // All four requests in this class pass the same trailing argument 8.
                String result = MNJni.RequestVideoInOptions(deviceId, setConfig, 8);
                // A null or empty reply leaves the bean null, which later sends the error callback
                // instead of throwing.
                if (!TextUtils.isEmpty(result))
                {
                    LogUtil.i("VideoInfoManager", "设备红外灯、镜像、翻转配置 : " + result.trim());
                    Gson gson = new Gson();
                    mVideoOptions = gson.fromJson(result.trim(), VideoOptionsBean.class);
                }

                // Copied into a final local so the posted lambda can capture it.
                final VideoOptionsBean finalVideoOptions = mVideoOptions;
                if (mCallback != null) BaseApplication.mainHandler.post(()->{

                    // Rechecked because `onRelease` may run between the post and the moment the
                    // main thread runs this task.
                    if (mCallback == null) return;
                    // A reply that parses but whose `isResult()` is false is handled exactly like
                    // no reply.
                    if (finalVideoOptions != null && finalVideoOptions.isResult()){
                        mCallback.onVideoOptionsBack(finalVideoOptions);
                    } else {
                        mCallback.onVideoOptionsBackErr();
                    }

                });

            } catch (Exception e){
                // Any exception from the native call or from Gson, such as malformed reply JSON,
                // ends in the error callback, so the caller always gets one of the two outcomes
                // unless it has been released.
                e.printStackTrace();
                if (mCallback != null) BaseApplication.mainHandler.post(()->{
                    if (mCallback == null) return;
                    mCallback.onVideoOptionsBackErr();
                });
            }

        });

    }

    /***
     * 设置 红外灯、镜像、翻转配置
     */
    public void setVideoInOptionsConfig(String deviceId, SetVideoInOptBean video){

        BaseApplication.threadPool.execute(() -> {

            DevSetBaseBean mVideoOptions = null;

            try {
                // The request text is `{"method":"setConfig","params":<video serialized by
                // Gson>}`, so `params` carries the single bean as one JSON object.
                StringBuilder setConfig = new StringBuilder();
                setConfig.append("{\"method\":\"setConfig\",\"params\":");
                String bodyPara = new Gson().toJson(video);

                setConfig.append(bodyPara);
                setConfig.append("}");

                String result = MNJni.RequestVideoInOptions(deviceId, setConfig.toString(), 8);

                if (!TextUtils.isEmpty(result))
                {
                    // Only the reply is logged here, while the NVR setter also logs the outgoing
                    // request.
                    LogUtil.i("VideoInfoManager", "设置镜像与红外结果：" + result.trim());
                    Gson gson = new Gson();
                    mVideoOptions = gson.fromJson(result.trim(), DevSetBaseBean.class);
                }

                final DevSetBaseBean finalVideoOptions = mVideoOptions;
                // Success and failure go to the set-specific callback methods, not the get ones.
                if (mCallback != null) BaseApplication.mainHandler.post(()->{
                    if (mCallback == null) return;

                    if (finalVideoOptions != null && finalVideoOptions.isResult()){
                        mCallback.onSetVideoOptionsBack(finalVideoOptions);
                    } else {
                        mCallback.onSetVideoOptionsBackErr();
                    }

                });

            } catch (Exception e){
                e.printStackTrace();
                if (mCallback != null) BaseApplication.mainHandler.post(()->{
                    if (mCallback == null) return;
                    mCallback.onSetVideoOptionsBackErr();
                });
            }

        });

    }

    //=========================== Nvr设备 ===========================

    /***
     * 获取nvr设备红外灯、镜像、翻转配置
     */
    public void getNvrVideoInOptions(String deviceId, int[] channel){
        BaseApplication.threadPool.execute(() -> {

            // Parsed into the NVR bean type rather than `VideoOptionsBean`, since the reply covers
            // the requested channels.
            VideoOptionsNvrBean mVideoOptions = null;

            try {
                StringBuilder setConfig = new StringBuilder();
                // Whatever text `PatternVerify.arrayToString` returns is inserted verbatim after
                // `"channel":`, so it must be valid JSON for the device to read the request.
                setConfig.append( "{\"method\":\"getConfig\",\"channel\":");
                setConfig.append(PatternVerify.arrayToString(channel));
                setConfig.append("}");

                // Same native entry point as the camera calls; only the request body differs.
                String result = MNJni.RequestVideoInOptions(deviceId, setConfig.toString(), 8);
                if (!TextUtils.isEmpty(result))
                {
                    LogUtil.i("NvrVideoInfoManager", "获取设备红外灯、镜像、翻转配置 : " + result.trim());
                    Gson gson = new Gson();
                    mVideoOptions = gson.fromJson(result.trim(), VideoOptionsNvrBean.class);
                }

                final VideoOptionsNvrBean finalVideoOptions = mVideoOptions;
                if (mCallback != null) BaseApplication.mainHandler.post(()->{
                    if (mCallback == null) return;

                    if (finalVideoOptions != null && finalVideoOptions.isResult()){
                        // Unlike the camera getter, success here calls the NVR-specific callback.
                        mCallback.onNvrVideoOptionsBack(finalVideoOptions);
                    } else {
                        mCallback.onNvrVideoOptionsBackErr();
                    }

                });

            } catch (Exception e){
                e.printStackTrace();
                if (mCallback != null) BaseApplication.mainHandler.post(()->{
                    if (mCallback == null) return;
                    mCallback.onNvrVideoOptionsBackErr();
                });
            }

        });
    }

    /**
     * 设置 Nvr红外灯、镜像、翻转配置
     */
    public void setNvrVideoInOptionsConfig(String deviceId, ArrayList<SetVideoInOptBean> video){

        BaseApplication.threadPool.execute(() -> {

            // The reply is parsed into `DevSetMoreBaseBean` rather than `DevSetBaseBean`, matching
            // the list-shaped request.
            DevSetMoreBaseBean mVideoOptions = null;

            try {
                StringBuilder setConfig = new StringBuilder();
                setConfig.append("{\"method\":\"setConfig\",\"params\":");
                // Gson turns the list into a JSON array, so `params` holds one object per bean in
                // list order; an empty list sends `[]`.
                String bodyPara = new Gson().toJson(video);

                setConfig.append(bodyPara);
                setConfig.append("}");

                // The full outgoing request is logged before sending.
                LogUtil.i("VideoInfoManager", "设置镜像与红外 : " + setConfig.toString());
                String result = MNJni.RequestVideoInOptions(deviceId, setConfig.toString(), 8);
                if (!TextUtils.isEmpty(result))
                {
                    LogUtil.i("VideoInfoManager", "设置镜像与红外结果：" + result.trim());
                    Gson gson = new Gson();
                    mVideoOptions = gson.fromJson(result.trim(), DevSetMoreBaseBean.class);
                }

                final DevSetMoreBaseBean finalVideoOptions = mVideoOptions;
                if (mCallback != null) BaseApplication.mainHandler.post(()->{
                    if (mCallback == null) return;

                    // The same success test as the other three methods: parsed and `isResult()`
                    // true.
                    if (finalVideoOptions != null && finalVideoOptions.isResult()){
                        mCallback.onSetNvrVideoOptionsBack(finalVideoOptions);
                    } else {
                        mCallback.onSetNvrVideoOptionsBackErr();
                    }

                });

            } catch (Exception e){
                e.printStackTrace();
                // The failure path mirrors the normal path's null checks, so a released manager
                // stays silent.
                if (mCallback != null) BaseApplication.mainHandler.post(()->{
                    if (mCallback == null) return;
                    mCallback.onSetNvrVideoOptionsBackErr();
                });
            }

        });

    }


    @Override
    public void onRelease() {
        // Requests already running keep going, but their results are discarded by the null checks
        // before and after posting.
        this.mCallback = null;
    }
}
