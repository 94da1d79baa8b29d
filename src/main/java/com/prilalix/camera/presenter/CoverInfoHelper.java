/*
 * Fetches cover and cloud-storage data for a list of devices in one request and passes the bean or
 * a failure message to the view. Code 2000 is success. Code 3000 starts getReLoginData and then
 * reports failure. A null reply, or one after onDestory, produces no callback.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.CoverStoreBean;
import com.prilalix.camera.presenter.viewinface.CoverInfoView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Presenter for the cover and cloud-storage data of the listed devices.
 */
public class CoverInfoHelper extends BaseHelper {
    CoverInfoView mView;

    public CoverInfoHelper(CoverInfoView mView) {
        this.mView = mView;
    }

    public void getCoverInfo(ArrayList<String> sns) {
        JSONObject jsonObject = new JSONObject();
        // All serials go as one "sns" array, so one reply covers every listed device.
        jsonObject.put("sns", sns);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("CoverInfoHelper", "getCoverInfo " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/devices/cover/info")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<CoverStoreBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("CoverInfoHelper", "getCoverInfo error" + e.getMessage());
                if (mView != null) {
                    // Network or parse failure reaches the view with a null message.
                    mView.onGetCoverInfoFailed(null);
                }
            }

            @Override
            public void onResponse(CoverStoreBean response, int i) {
                LogUtil.i("CoverInfoHelper", "getCoverInfo " + new Gson().toJson(response));
                // With no view or a null reply, handling ends silently here.
                if (mView == null || response == null) {
                    return;
                }
                // Only 2000 delivers the bean; 3000 and every other code reach
                // onGetCoverInfoFailed with the server's msg.
                if (response.getCode() == 2000) {
                    mView.onGetCoverInfoSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onGetCoverInfoFailed(response.getMsg());
                } else {
                    mView.onGetCoverInfoFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Requests still in flight then complete without reaching any view.
        mView = null;
    }
}
