/*
 * Changes the status of alarms in three ways and reports the result to an AlarmModifyStateView.
 * modifyState changes one alarm whose ID goes into the URL path, and it sends the credentials
 * inside the JSON body. modifyStates does the same for a list of alarm IDs. modifyAllStates
 * applies the status to every alarm that matches a device, time, type and person filter. The last
 * two send the credentials as headers. All three report through the same pair of view callbacks,
 * and the view cannot tell which request finished. onDestory clears the view so that late
 * responses are dropped.
 */
package com.prilalix.camera.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.AlarmDatesBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.AlarmModifyStateView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class AlarmModifyStateHelper extends BaseHelper {
    private AlarmModifyStateView mView;
    private String TAG = AlarmModifyStateHelper.class.getSimpleName();
    public AlarmModifyStateHelper(AlarmModifyStateView mView) {
        this.mView = mView;
    }

    /**
     * The alarm ID is joined into the path as it is, with no encoding. If it holds a slash or a
     * space, the URL points somewhere else.
     */
    public void modifyState(String alarmID,int status){
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("status", status);

        LogUtil.i(TAG,"status : " + status);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.HOST+"/api/v1/alarms/"+alarmID+"/status/modify")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmModifyStateView", "onError = " + e.getMessage());
                        if (mView != null){
                            mView.onModifyStateFailed(null);
                        }
                    }
                    @Override
                    public void onResponse(BaseBean alarmDatesBean, int id) {
                        // Unlike the other methods, this one logs before the view check and has no
                        // null check on the bean.
                        LogUtil.i("AlarmModifyStateView","onResponse = "+new Gson().toJson(alarmDatesBean));

                        if (mView == null)
                            return;
                        // 2000 means success and 5001 gives the localized invalid-device text. Any
                        // other code, including 3000, is a failure with a null message, and no
                        // re-login is attempted.
                        if (alarmDatesBean.getCode() == 2000){
                            mView.onModifyStateSuc();
                        }else if (alarmDatesBean.getCode() == 5001){
                            mView.onModifyStateFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                        }else {
                            mView.onModifyStateFailed(null);
                        }
                    }
                });
    }

    /**
     * Sends all the IDs in one request, so the server reports one code for the whole batch and not
     * one per alarm.
     */
    public void modifyStates(ArrayList<String> alarmID,int status){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("alarmIds",alarmID);
        jsonObject.put("status",status);
        String strJson = jsonObject.toJSONString();

        LogUtil.i("sendShareSms", strJson);

        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.ALARM_STATUS_MODIFY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmModifyStateView", "modifyStates onError = " + e.getMessage());
                        if (mView != null){
                            mView.onModifyStateFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean regBean, int id) {
                        // A null bean returns without any view callback.
                        if (mView == null|| regBean == null){
                            return;
                        }
                        LogUtil.i("AlarmModifyStateView","modifyStates onResponse = "+new Gson().toJson(regBean));
                        // This has the same code mapping as modifyState: 2000 succeeds, 5001 gives
                        // the invalid-device text, and anything else gives a null message.
                        switch (regBean.getCode()){
                            case 2000:
                                mView.onModifyStateSuc();
                                break;
                            case 5001:
                                mView.onModifyStateFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                                break;
                            default:
                                mView.onModifyStateFailed(null);
                                break;
                        }
                    }
                });
    }

    /**
     * Has the server find the alarms itself from the filter and not from IDs. The alarm types go
     * in as a list of AlarmTypeBean objects, and fastjson serializes them. A null personName is
     * left out of the body, because fastjson skips null values by default.
     */
    public void modifyAllStates(ArrayList<String> deviceSns,long startTime,long endTime,ArrayList<AlarmTypeBean> alarmTypes,String personName,int status){
        LogUtil.i(TAG,"-- modifyAllStates --");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns",deviceSns);
        jsonObject.put("startTime",startTime);
        jsonObject.put("endTime",endTime);
        jsonObject.put("alarmTypes",alarmTypes);
        jsonObject.put("personName",personName);
        jsonObject.put("status",status);

        // The body is built once and used both for the logs and as the request content, so the
        // logged text matches what is sent.
        final String data = jsonObject.toJSONString();
        Log.i(TAG,"url = "+ ServerApi.ALARM_STATUS_MODIFY_ALL);
        Log.i(TAG,"data = "+data);
        // Logs the start and end times in readable form so the filter range can be checked. It has
        // no effect on the request.
        Log.i(TAG,"startTime = "+DateUtil.getStringDateByLong(startTime,DateUtil.DEFAULT_FORMAT));
        Log.i(TAG,"endTime = "+DateUtil.getStringDateByLong(endTime,DateUtil.DEFAULT_FORMAT));
        LogUtil.i(TAG, "strJson = " + data);
        // Only exceptions thrown while the request is built or queued are caught here. Failures
        // during the request arrive later in onError. An exception caught here is only printed,
        // and the view hears nothing.
        try {
            OkHttpUtils
                    .postString()
                    .mediaType(jsonType)
                    .url(ServerApi.ALARM_STATUS_MODIFY_ALL)
                    .addHeader("app_key", "YOUR_APP_KEY")
                    .addHeader("app_secret", "YOUR_APP_SECRET")
                    .addHeader("access_token", Constants.access_token)
                    .content(data)
                    .build()
                    .execute(new GenericsCallback<AlarmDatesBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i(TAG,"modifyAllStates onError : " + e.getMessage());
                            if (mView != null){
                                mView.onModifyStateFailed(null);
                            }
                        }

                        @Override
                        public void onResponse(AlarmDatesBean regBean, int id) {
                            LogUtil.i(TAG, "modifyAllStates onResponse : "+new Gson().toJson(regBean));
                            if (mView == null|| regBean == null){
                                return;
                            }
                            // Code 3000 starts an asynchronous re-login in BaseHelper and reports
                            // failure right away. The request is not retried, so the user has to
                            // try again after the token is refreshed.
                            if (regBean.getCode() == 2000){
                                mView.onModifyStateSuc();
                            }else if (regBean.getCode() == 3000){
                                getReLoginData();
                                mView.onModifyStateFailed(regBean.getMsg());
                            }else {
                                // Unlike the other two methods, this one passes the server's own
                                // message to the view, and that message may be null.
                                mView.onModifyStateFailed(regBean.getMsg());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestory() {
        mView = null;
    }
}
