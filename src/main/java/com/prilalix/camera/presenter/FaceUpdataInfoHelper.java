/*
 * Sends changed details of one person in a face group and tells a FaceUpdataInfoView the result.
 * upDataPerson builds the JSON body from its seven arguments and posts it with token headers. Code
 * 2000 passes the BaseBean to onUpdataInfoSuc. Code 3000 starts getReLoginData and then reports
 * failure, other codes report the server's message, and transport errors report null. onDestory
 * clears mView.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.FaceUpdataInfoView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that changes the details of a person in a face group; null values are left out.
 */
public class FaceUpdataInfoHelper extends BaseHelper {
    FaceUpdataInfoView mView;

    public FaceUpdataInfoHelper(FaceUpdataInfoView mView) {
        this.mView = mView;
    }

    /**
     * person_id picks the person to change. gender is a primitive int, so it is always present in
     * the body, unlike the nullable String fields.
     */
    public void upDataPerson(String person_id, String person_name, String tag, int gender, String birthday, String address, String idCard) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("person_id", person_id);
        jsonObject.put("person_name", person_name);
        jsonObject.put("tag", tag);
        // Because gender cannot be left out, a caller that only changes the name must still pass
        // the current gender.
        jsonObject.put("gender", gender);
        jsonObject.put("birthday", birthday);
        jsonObject.put("address", address);
        jsonObject.put("idCard", idCard);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("FaceUpdataInfoHelper", "upDataPerson " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/face/persons/update")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("FaceUpdataInfoHelper", "upDataPerson error" + e.getMessage());
                if (mView != null) {
                    // null tells the view that no server reply was received.
                    mView.onUpdataInfoFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("FaceUpdataInfoHelper", "upDataPerson " + new Gson().toJson(response));
                // With a cleared view or a null reply, nothing is reported.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onUpdataInfoSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onUpdataInfoFailed(response.getMsg());
                } else {
                    mView.onUpdataInfoFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
