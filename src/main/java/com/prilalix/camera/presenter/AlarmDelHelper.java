/*
 * Deletes alarms in one of two ways: by a list of ids, or by a filter of devices, time range,
 * alarm types and person name. Both methods build a JSON body and hand it to post. post sends it
 * with the shared headers and turns the reply into one of the view's two callbacks. The what label
 * only names the request in the log lines.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.AlarmDelView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Presenter that deletes alarms, by id or by the same filter the list was read with.
 */
public class AlarmDelHelper extends BaseHelper {
    AlarmDelView mView;

    public AlarmDelHelper(AlarmDelView mView) {
        this.mView = mView;
    }

    public void delAlarm(ArrayList<String> alarmIds) {
        JSONObject jsonObject = new JSONObject();
        // The ids go as one JSON array, so several alarms are deleted in a single request; an
        // empty list is sent as it is.
        jsonObject.put("alarmIds", alarmIds);
        post("delAlarm", "/api/v1/alarms/delete", jsonObject);
    }

    public void delAllAlarm(ArrayList<String> deviceSns, long startTime, long endTime, ArrayList<AlarmTypeBean> alarmTypes, String personName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns", deviceSns);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        // fastjson serializes each AlarmTypeBean from its own properties into the alarmTypes
        // array.
        jsonObject.put("alarmTypes", alarmTypes);
        jsonObject.put("personName", personName);
        post("delAllAlarm", "/api/v1/alarms/delete/all", jsonObject);
    }

    /**
     * Both deletes answer the view the same way; what names the request in the log.
     */
    private void post(final String what, String path, JSONObject jsonObject) {
        String postJson = jsonObject.toJSONString();
        // what appears only in these log lines and in the callback's, which read it from the
        // enclosing call.
        LogUtil.i("AlarmDelHelper", what + " " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + path)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("AlarmDelHelper", what + " error" + e.getMessage());
                // A network or parse failure gives a null message, so the view has to handle
                // onDelAlarmsFailed(null).
                if (mView != null) {
                    mView.onDelAlarmsFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("AlarmDelHelper", what + " " + new Gson().toJson(response));
                // A null reply or a detached view ends here with no callback, so the view may
                // never hear back for that request.
                if (mView == null || response == null) {
                    return;
                }
                // 2000 is success. 3000 starts getReLoginData and is still reported as a failure.
                // Any other code passes the server's msg on.
                if (response.getCode() == 2000) {
                    mView.onDelAlarmsSuc();
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onDelAlarmsFailed(response.getMsg());
                } else {
                    mView.onDelAlarmsFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
