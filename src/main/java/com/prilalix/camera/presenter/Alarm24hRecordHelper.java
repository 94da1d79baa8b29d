/*
 * Fetches the 24-hour recordings of one device channel for a time range and reports success or
 * failure to the view. Unlike the other presenters here, a null reply counts as a failure. As long
 * as the view is attached, it therefore hears back exactly once per request.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.Record24AlarmBean;
import com.prilalix.camera.presenter.viewinface.Alarm24hRecordView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the 24-hour cloud recordings of a device.
 */
public class Alarm24hRecordHelper extends BaseHelper {
    Alarm24hRecordView mView;

    public Alarm24hRecordHelper(Alarm24hRecordView mView) {
        this.mView = mView;
    }

    /**
     * The times are sent as given; nothing here converts their unit or checks that startTime comes
     * before endTime.
     */
    public void get24HRecord(String sn, long startTime, long endTime, int channelNo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sn", sn);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        // The channel goes under the key "channel_no", unlike the camelCase time keys.
        jsonObject.put("channel_no", channelNo);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("Alarm24hRecordHelper", "get24HRecord " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/alarms/24hrecord")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<Record24AlarmBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("Alarm24hRecordHelper", "get24HRecord error" + e.getMessage());
                if (mView != null) {
                    mView.onGet24HRecordFailed();
                }
            }

            @Override
            public void onResponse(Record24AlarmBean response, int i) {
                LogUtil.i("Alarm24hRecordHelper", "get24HRecord " + new Gson().toJson(response));
                // A detached view ends handling here, before the code check, so a 3000 reply
                // arriving after onDestory does not start a re-login.
                if (mView == null) {
                    return;
                }
                // Only code 2000 counts as success. A null reply, code 3000 (which first starts
                // getReLoginData) and any other code all end in onGet24HRecordFailed, which
                // carries no message.
                if (response != null && response.getCode() == 2000) {
                    mView.onGet24HRecordSuc(response);
                } else {
                    if (response != null && response.getCode() == 3000) {
                        getReLoginData();
                    }
                    mView.onGet24HRecordFailed();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
