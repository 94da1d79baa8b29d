/*
 * Fetches every device of the account, with no filter, and reports the list bean or a failure
 * message to the view. The token sent is whatever Constants holds when getCloudDeviceList is
 * called.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.CloudDeviceBean;
import com.prilalix.camera.presenter.viewinface.CloudDevicesView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for all devices of the account, unfiltered.
 */
public class CloudDevicesHelper extends BaseHelper {
    CloudDevicesView mView;

    public CloudDevicesHelper(CloudDevicesView mView) {
        this.mView = mView;
    }

    public void getCloudDeviceList() {
        JSONObject jsonObject = new JSONObject();
        // An empty JSONObject serializes to "{}", so the body names no filter.
        String postJson = jsonObject.toJSONString();
        LogUtil.i("CloudDevicesHelper", "getCloudDeviceList " + postJson);
        // Unlike the other helpers, the URL comes whole from ServerApi.GET_DEV_Lists rather than
        // HOST plus a path.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.GET_DEV_Lists)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<CloudDeviceBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("CloudDevicesHelper", "getCloudDeviceList error" + e.getMessage());
                if (mView != null) {
                    // Only the network or parse failure reaches the view with a null message.
                    mView.onErrorCloudDevices(null);
                }
            }

            @Override
            public void onResponse(CloudDeviceBean response, int i) {
                LogUtil.i("CloudDevicesHelper", "getCloudDeviceList " + new Gson().toJson(response));
                // A null reply or a detached view ends here silently.
                if (mView == null || response == null) {
                    return;
                }
                // 2000 hands over the list. 3000 starts getReLoginData and reports failure with
                // msg. Any other code reports failure with msg.
                if (response.getCode() == 2000) {
                    mView.onSuccCloud(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onErrorCloudDevices(response.getMsg());
                } else {
                    mView.onErrorCloudDevices(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Replies arriving after this are dropped.
        mView = null;
    }
}
