/*
 * Reads a device's 4G card details and the card's use over the last week from the cloud, each by
 * one JSON post that carries the app credentials and the stored Constants.access_token as headers.
 * getFourG is keyed by the device id, getFourGWeekUsed by the card's iccid. Results go to
 * FourGView: success codes go to the success callback. Code 3000 runs getReLoginData and then
 * reaches the failure callback with the server message. Other codes reach failure with their
 * message, and transport errors reach failure with null.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.FourGWeekUsedbean;
import com.prilalix.camera.bean.FourgBean;
import com.prilalix.camera.presenter.viewinface.FourGView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the 4G card of a device and its use over the last week.
 */
public class FourGHelper extends BaseHelper {
    /**
     * Package-visible and cleared by onDestory; the callbacks drop the answer while it is null.
     */
    FourGView mView;

    public FourGHelper(FourGView mView) {
        this.mView = mView;
    }

    public void getFourG(String device_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", device_id);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("FourGHelper", "getFourG " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/devices/4g/info")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<FourgBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("FourGHelper", "getFourG error" + e.getMessage());
                if (mView != null) {
                    // A transport failure reaches the view with a null message, so the view has to
                    // supply its own text.
                    mView.onErrorFourG(null);
                }
            }

            @Override
            public void onResponse(FourgBean response, int i) {
                LogUtil.i("FourGHelper", "getFourG " + new Gson().toJson(response));
                // Nothing reaches the view when the screen has gone or the body parsed to null.
                if (mView == null || response == null) {
                    return;
                }
                // 5002 is the answer for a device without a card, which the screen shows as such.
                if (response.getCode() == 2000 || response.getCode() == 5002) {
                    mView.onSuccFourG(response);
                } else if (response.getCode() == 3000) {
                    // getReLoginData runs first and the server message is still reported, so the
                    // screen learns of the failure either way.
                    getReLoginData();
                    mView.onErrorFourG(response.getMsg());
                } else {
                    mView.onErrorFourG(response.getMsg());
                }
            }
        });
    }

    public void getFourGWeekUsed(String iccid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iccid", iccid);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("FourGHelper", "getFourGWeekUsed " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/devices/4g/weekused")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<FourGWeekUsedbean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("FourGHelper", "getFourGWeekUsed error" + e.getMessage());
                if (mView != null) {
                    // Same null-message failure as in getFourG; the view shows its own text.
                    mView.onGetWeekUsedFailed(null);
                }
            }

            @Override
            public void onResponse(FourGWeekUsedbean response, int i) {
                LogUtil.i("FourGHelper", "getFourGWeekUsed " + new Gson().toJson(response));
                if (mView == null || response == null) {
                    return;
                }
                // Only 2000 counts as success here; unlike getFourG, a 5002 answer goes to
                // onGetWeekUsedFailed with its message.
                if (response.getCode() == 2000) {
                    mView.onGetWeekUsedSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onGetWeekUsedFailed(response.getMsg());
                } else {
                    mView.onGetWeekUsedFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
