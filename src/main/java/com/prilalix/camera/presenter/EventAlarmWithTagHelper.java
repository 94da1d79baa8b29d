/*
 * Requests one page of alarms for a single device and returns it to an EventAlarmWithTagView,
 * together with the tag and refresh flag fixed at construction. Because those two values live in
 * the helper, each concurrent request needs its own instance; reusing one labels every answer the
 * same. It differs from EventAlarmHelper in two ways: it sends no status filter, and on success it
 * passes only the alarm list. Code 3000 starts getReLoginData before the failure callback.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.presenter.viewinface.EventAlarmWithTagView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Same request as EventAlarmHelper for one device; the answer goes back with the tag and refresh
 * flag the helper was made with, so the view knows which row it belongs to.
 */
public class EventAlarmWithTagHelper extends BaseHelper {
    EventAlarmWithTagView mView;
    /**
     * Echoed unchanged in every callback so the view can match the answer to the row that asked
     * for it.
     */
    private String mTag;
    /**
     * Also echoed unchanged; the helper itself never reads it to choose a path.
     */
    private boolean mRefresh;

    public EventAlarmWithTagHelper(EventAlarmWithTagView mView, String tag, boolean refresh) {
        this.mView = mView;
        this.mTag = tag;
        this.mRefresh = refresh;
    }

    public void getNewAlarmData(String deviceSn, long startTime, long endTime, ArrayList<AlarmTypeBean> alarmTypes,
                                String personName, int pageIndex, int pageSize) {
        ArrayList<String> deviceSns = new ArrayList<>();
        deviceSns.add(deviceSn);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns", deviceSns);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("alarmTypes", alarmTypes);
        // No status key is ever put into this body, so unlike EventAlarmHelper this request cannot
        // narrow alarms to unread ones.
        jsonObject.put("personName", personName);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("EventAlarmWithTagHelper", "getNewAlarmData " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/alarms/list")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<AlarmListAllBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("EventAlarmWithTagHelper", "getNewAlarmData error" + e.getMessage());
                if (mView != null) {
                    // A null message marks a transport failure; the tag and flag still go back so
                    // the right row can show it.
                    mView.onGetAlarmsFailed(null, mTag, mRefresh);
                }
            }

            @Override
            public void onResponse(AlarmListAllBean response, int i) {
                LogUtil.i("EventAlarmWithTagHelper", "getNewAlarmData " + new Gson().toJson(response));
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    // Only getAlarms() is passed on; the bean's other fields never reach the view.
                    mView.onGetAlarmsSuc(response.getAlarms(), mTag, mRefresh);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onGetAlarmsFailed(response.getMsg(), mTag, mRefresh);
                } else {
                    mView.onGetAlarmsFailed(response.getMsg(), mTag, mRefresh);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
