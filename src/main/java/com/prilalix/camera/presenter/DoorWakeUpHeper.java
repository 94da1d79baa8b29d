/*
 * Asks the server to wake a device by serial number and tells a DoorWakeUpView whether that
 * worked. setDoorWakeUpData posts the serial both in the path and in the JSON body, with token
 * headers. Code 2000 calls onDooorWakeSuc. Any other code calls onDoorWakeFailed with the server's
 * message, and code 3000 first starts getReLoginData. onDestory clears mView, so replies after
 * that are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.DoorWakeUpView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that asks the cloud to wake a sleeping doorbell.
 */
public class DoorWakeUpHeper extends BaseHelper {
    DoorWakeUpView mView;

    public DoorWakeUpHeper(DoorWakeUpView mView) {
        this.mView = mView;
    }

    public void setDoorWakeUpData(String sn) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sn", sn);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("DoorWakeUpHeper", "setDoorWakeUpData " + postJson);
        // jsonType comes from the BaseHelper hierarchy, while the pre-login helpers use
        // ServerApi.jsonType.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/devices/" + sn + "/wakeup")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("DoorWakeUpHeper", "setDoorWakeUpData error" + e.getMessage());
                if (mView != null) {
                    // A null message marks a transport failure, so the view must handle null and
                    // supply its own text.
                    mView.onDoorWakeFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("DoorWakeUpHeper", "setDoorWakeUpData " + new Gson().toJson(response));
                // A null reply ends the callback here without notifying the view.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onDooorWakeSuc();
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onDoorWakeFailed(response.getMsg());
                } else {
                    mView.onDoorWakeFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
