/*
 * Asks the cloud whether alarms of a given status exist for some devices within a time range. The
 * reply bean or a failure message goes to the view. Code 2000 is success. Code 3000 starts
 * getReLoginData and then reports failure. A null reply, or one that arrives after onDestory,
 * produces no callback.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.AlarmExistStatusBean;
import com.prilalix.camera.presenter.viewinface.AlarmExistByStatusView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Asks whether the devices have alarms of the given read status in the range (0 is unread).
 */
public class AlarmExistByStatusHelper extends BaseHelper {
    AlarmExistByStatusView mView;

    public AlarmExistByStatusHelper(AlarmExistByStatusView mView) {
        this.mView = mView;
    }

    public void getAlarmStatus(ArrayList<String> deviceSns, long startTime, long endTime, int status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns", deviceSns);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        // status is sent unchanged; by the class comment, 0 asks about unread alarms.
        jsonObject.put("status", status);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("AlarmExistByStatusHelper", "getAlarmStatus " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/alarms/exist/status")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<AlarmExistStatusBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("AlarmExistByStatusHelper", "getAlarmStatus error" + e.getMessage());
                if (mView != null) {
                    // Failures from the network or from parsing carry a null message rather than
                    // text.
                    mView.onAlarmExistByStatusFailed(null);
                }
            }

            @Override
            public void onResponse(AlarmExistStatusBean response, int i) {
                LogUtil.i("AlarmExistByStatusHelper", "getAlarmStatus " + new Gson().toJson(response));
                // With no view or no reply, nothing further runs, so a 3000 reply triggers a
                // re-login only while a view is attached.
                if (mView == null || response == null) {
                    return;
                }
                // A 2000 reply goes whole to onAlarmExistByStatusSuc. Any code other than 2000 and
                // 3000 goes to onAlarmExistByStatusFailed with the server's msg.
                if (response.getCode() == 2000) {
                    mView.onAlarmExistByStatusSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onAlarmExistByStatusFailed(response.getMsg());
                } else {
                    mView.onAlarmExistByStatusFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Later replies then stop at the null check in onResponse and onError.
        mView = null;
    }
}
