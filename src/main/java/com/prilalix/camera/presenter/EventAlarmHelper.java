/*
 * Requests one page of alarms for a set of device serials within a time range, filtered by alarm
 * types, person and read status, and reports it to an EventAlarmView. The single-serial overload
 * wraps the serial in a list and delegates, so both paths build the same body. Code 2000 delivers
 * the whole AlarmListAllBean. Code 3000 starts getReLoginData and reports failure, and any other
 * code reports the server's message. Transport errors report null.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.presenter.viewinface.EventAlarmView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Presenter for one page of cloud alarms of the given devices, range and alarm types.
 */
public class EventAlarmHelper extends BaseHelper {
    EventAlarmView mView;

    public EventAlarmHelper(EventAlarmView mView) {
        this.mView = mView;
    }

    /**
     * For example, deviceSn "A" becomes deviceSns ["A"], and every other argument passes through
     * unchanged.
     */
    public void getNewAlarmData(String deviceSn, long startTime, long endTime, ArrayList<AlarmTypeBean> alarmTypes,
                                String personName, String status, int pageIndex, int pageSize) {
        ArrayList<String> deviceSns = new ArrayList<>();
        deviceSns.add(deviceSn);
        getNewAlarmData(deviceSns, startTime, endTime, alarmTypes, personName, status, pageIndex, pageSize);
    }

    /**
     * personName narrows family alarms to one person; status "0" asks for unread alarms only. A
     * null value is left out of the request. pageIndex counts from 0.
     */
    public void getNewAlarmData(ArrayList<String> deviceSns, long startTime, long endTime, ArrayList<AlarmTypeBean> alarmTypes,
                                String personName, String status, int pageIndex, int pageSize) {
        // startTime and endTime are sent as given; nothing here checks that start precedes end or
        // what unit they use.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns", deviceSns);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("alarmTypes", alarmTypes);
        jsonObject.put("personName", personName);
        jsonObject.put("status", status);
        // Since pageIndex counts from 0, pageIndex 2 with pageSize 20 asks for the page after the
        // first forty alarms.
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("EventAlarmHelper", "getNewAlarmData " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/alarms/list")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<AlarmListAllBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("EventAlarmHelper", "getNewAlarmData error" + e.getMessage());
                if (mView != null) {
                    // null tells the view that the failure came from the transport, not from a
                    // server message.
                    mView.onGetAlarmsFailed(null);
                }
            }

            @Override
            public void onResponse(AlarmListAllBean response, int i) {
                LogUtil.i("EventAlarmHelper", "getNewAlarmData " + new Gson().toJson(response));
                // After onDestory, or on a null reply, the callback ends without notifying anyone.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onGetAlarmsSuc(response);
                } else if (response.getCode() == 3000) {
                    // Re-login is requested before the failure callback, so the view hears about
                    // the failure after that call has been made.
                    getReLoginData();
                    mView.onGetAlarmsFailed(response.getMsg());
                } else {
                    mView.onGetAlarmsFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
