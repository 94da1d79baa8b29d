/*
 * Binds a face group to a channel of a device on the server and reports the outcome to a
 * SyncGroupView. faceBindDevice posts group_id, device_id and channel_no with the token headers.
 * Code 2000 calls onSyncGroupViewSuc. Code 3000 starts getReLoginData and then reports failure,
 * and any other code reports the server's message. Transport errors report null.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.SyncGroupView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that binds a face group to a device channel. With a null view the outcome is only
 * logged.
 */
public class FaceBindDeviceHelper extends BaseHelper {
    SyncGroupView mView;

    public FaceBindDeviceHelper(SyncGroupView mView) {
        this.mView = mView;
    }

    /**
     * channel_no always goes out as a JSON number, and the two ids go out as strings. A null id is
     * left out of the body under fastjson's default settings rather than sent as null.
     */
    public void faceBindDevice(String group_id, String device_id, int channel_no) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", group_id);
        jsonObject.put("device_id", device_id);
        jsonObject.put("channel_no", channel_no);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("FaceBindDeviceHelper", "faceBindDevice " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/face/group/bind")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("FaceBindDeviceHelper", "faceBindDevice error" + e.getMessage());
                if (mView != null) {
                    // A null message marks a failure with no server reply to read a message from.
                    mView.onSyncGroupViewFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("FaceBindDeviceHelper", "faceBindDevice " + new Gson().toJson(response));
                // A null reply is dropped silently, the same as a cleared view.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onSyncGroupViewSuc();
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onSyncGroupViewFailed(response.getMsg());
                } else {
                    mView.onSyncGroupViewFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // After this, replies still arrive and are logged, but no view method runs.
        mView = null;
    }
}
