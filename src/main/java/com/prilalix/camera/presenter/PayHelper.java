/*
 * Fetches a device's cloud-storage pay time with a GET: device_id goes as a query parameter, and
 * the app credentials and access token go as headers. Every parsed answer, including a null one
 * and any error code, goes to onPayTimeSucc, so the view must check both. Code 3000 also runs
 * getReLoginData first.
 */
package com.prilalix.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.PayTimeBean;
import com.prilalix.camera.presenter.viewinface.PayView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the cloud-storage plan of a device as the cloud reports it.
 */
public class PayHelper extends BaseHelper {
    PayView mView;

    public PayHelper(PayView mView) {
        this.mView = mView;
    }

    public void getPayTimeData(String device_id) {
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v1/devices/cloud/paytime")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", device_id)
                .build().execute(new GenericsCallback<PayTimeBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("PayHelper", "getPayTimeData error" + e.getMessage());
                if (mView != null) {
                    // Transport failures pass the exception text, which may be null.
                    mView.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(PayTimeBean response, int i) {
                LogUtil.i("PayHelper", "getPayTimeData " + new Gson().toJson(response));
                // The null check guards only getCode; the view can still be handed null below.
                if (response != null && response.getCode() == 3000) {
                    getReLoginData();
                }
                // The view is told even on 3000, after getReLoginData has run.
                if (mView != null) {
                    mView.onPayTimeSucc(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
