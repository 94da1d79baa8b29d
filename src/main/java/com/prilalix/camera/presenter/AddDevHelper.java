/*
 * Binds a device to the account and forwards the SDK's bind report. Both are JSON posts to the
 * cloud carrying the app key, app secret and the access token that Constants holds when the call
 * is made. Only addDeviceData answers a view; sendSDKCallBack just logs. onDestory drops the view,
 * so replies that arrive after the screen has gone are not delivered.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.AddDevView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that binds a device to the signed-in account.
 */
public class AddDevHelper extends BaseHelper {
    /**
     * The screen that receives the bind outcome. It is null after onDestory, and every callback
     * checks it first.
     */
    AddDevView addDevView;

    public AddDevHelper(AddDevView addDevView) {
        this.addDevView = addDevView;
    }

    /**
     * vn is the device's verification code; lon and lat are where the phone was.
     */
    public void addDeviceData(String sn, String vn, int type, double lon, double lat) {
        // The five arguments go as JSON fields of the same names, with no checks on them before
        // sending.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sn", sn);
        jsonObject.put("vn", vn);
        jsonObject.put("type", type);
        jsonObject.put("lon", lon);
        jsonObject.put("lat", lat);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("AddDevHelper", "addDeviceData " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/devices/bind")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network or parse failure passes only the exception's message to the view, and
                // that message may itself be null.
                LogUtil.i("AddDevHelper", "addDeviceData error" + e.getMessage());
                if (addDevView != null) {
                    addDevView.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("AddDevHelper", "addDeviceData " + new Gson().toJson(response));
                // Code 3000 starts getReLoginData, but the view still gets onSucc with the same
                // response. Every reply, including a null one and non-success codes, reaches
                // onSucc, so the view must read the code itself.
                if (response != null && response.getCode() == 3000) {
                    getReLoginData();
                }
                if (addDevView != null) {
                    addDevView.onSucc(response);
                }
            }
        });
    }

    /**
     * Hands the SDK's bind report on to the cloud; the answer is only logged.
     */
    public void sendSDKCallBack(String json) {
        JSONObject jsonObject = new JSONObject();
        // The report string is wrapped as the single "data" field, so it is sent as an escaped
        // JSON string value, not as nested JSON.
        jsonObject.put("data", json);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("AddDevHelper", "sendSDKCallBack " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/devices/bind/callback")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("AddDevHelper", "sendSDKCallBack error" + e.getMessage());
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                // No code is checked here, so a 3000 reply to this post does not start a re-login.
                LogUtil.i("AddDevHelper", "sendSDKCallBack " + new Gson().toJson(response));
            }
        });
    }

    @Override
    public void onDestory() {
        // Requests still in flight complete, but their results now reach no view.
        addDevView = null;
    }
}
