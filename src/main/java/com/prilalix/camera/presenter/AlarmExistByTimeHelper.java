/*
 * Asks the server which alarms exist for a set of devices in a time range and passes the result to
 * an AlarmExistByTimeView. getAlarmDayTime builds a JSON body and posts it with the app key,
 * secret and current access token as headers. The callback maps the response code to a success or
 * failure call on the view. Once onDestory clears the view reference, later callbacks do nothing.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.AlarmExistBean;
import com.prilalix.camera.presenter.viewinface.AlarmExistByTimeView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class AlarmExistByTimeHelper extends BaseHelper{
    /**
     * Cleared by onDestory; every callback checks it before use, so a response that arrives late
     * is dropped.
     */
    private AlarmExistByTimeView mView;

    public AlarmExistByTimeHelper(AlarmExistByTimeView mView) {
        this.mView = mView;
    }
    /**
     * Times are sent as given, with no unit conversion or range check. The device list is put in
     * the body as a JSON array.
     */
    public void getAlarmDayTime(ArrayList<String> devs, long startTime ,long endTime){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns",devs);
        jsonObject.put("startTime",startTime);
        jsonObject.put("endTime",endTime);
        String strJson = jsonObject.toJSONString();

        LogUtil.i("AlarmSizeByTimeHelper", "strJson = " + strJson);

        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.GET_ALARM_EXIST_BY_TIME)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<AlarmExistBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmSizeByTimeHelper", "onError = " + e.getMessage());
                        // A transport or parse failure gives the view a null message, so the view
                        // has to choose its own text.
                        if (mView != null){
                            mView.onAlarmExistFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(AlarmExistBean regBean, int id) {
                        // A null bean is ignored without telling the view, so the view then gets
                        // neither a success nor a failure call.
                        if (mView == null || regBean == null){
                            return;
                        }
                        LogUtil.i("AlarmSizeByTimeHelper","onResponse = "+new Gson().toJson(regBean));
                        // 2000 is success and 5001 gives the localized invalid-device text. Any
                        // other code, for example 3000, reaches the view as a failure with a null
                        // message, and no re-login happens here.
                        switch (regBean.getCode()){
                            case 2000:
                                mView.onAlarmExistSuc(regBean);
                                break;
                            case 5001:
                                mView.onAlarmExistFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                                break;
                            default:
                                mView.onAlarmExistFailed(null);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
