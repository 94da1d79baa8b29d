/*
 * Reads and writes the account's push settings. getPushConfig fetches them by GET, and
 * setPushConfig posts the push switch, the quiet-hours switch and the quiet-hours range as JSON.
 * Both send the app credentials and Constants.access_token as headers and map answers the same
 * way. Code 2000 goes to the success callback, and 3000 runs getReLoginData, then fails with the
 * server message. Other codes fail with their message, and transport errors fail with null. The
 * two requests share no state here and nothing orders their answers.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.UserPushconfigBean;
import com.prilalix.camera.presenter.viewinface.UserPushconfigView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the account's push mode (at home or away) and its quiet hours.
 */
public class UserPushconfigHelper extends BaseHelper {
    /**
     * Cleared by onDestory; every callback checks it first.
     */
    UserPushconfigView mView;

    public UserPushconfigHelper(UserPushconfigView mView) {
        this.mView = mView;
    }

    public void getPushConfig() {
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v1/user/pushconfig")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build().execute(new GenericsCallback<UserPushconfigBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("UserPushconfigHelper", "getPushConfig error" + e.getMessage());
                if (mView != null) {
                    // Null, not the exception text, reaches the view on a transport failure.
                    mView.onGetPushConfigFailed(null);
                }
            }

            @Override
            public void onResponse(UserPushconfigBean response, int i) {
                LogUtil.i("UserPushconfigHelper", "getPushConfig " + new Gson().toJson(response));
                if (mView == null || response == null) {
                    return;
                }
                // Only 2000 hands the bean on; it is the sole path to onGetPushConfigSuc.
                if (response.getCode() == 2000) {
                    mView.onGetPushConfigSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onGetPushConfigFailed(response.getMsg());
                } else {
                    mView.onGetPushConfigFailed(response.getMsg());
                }
            }
        });
    }

    /**
     * pushenable and sleepenable go out as JSON numbers and sleep_time_range as the string given;
     * none of them is checked before sending.
     */
    public void setPushConfig(int pushenable, int sleepenable, String sleep_time_range) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pushenable", pushenable);
        jsonObject.put("sleepenable", sleepenable);
        jsonObject.put("sleep_time_range", sleep_time_range);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("UserPushconfigHelper", "setPushConfig " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/user/pushconfig/set")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("UserPushconfigHelper", "setPushConfig error" + e.getMessage());
                if (mView != null) {
                    mView.onSetPushConfigFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("UserPushconfigHelper", "setPushConfig " + new Gson().toJson(response));
                // A gone screen or a null bean ends handling with no callback.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    // The success callback takes no argument, so the answer body is not passed on.
                    mView.onSetPushConfigSuc();
                } else if (response.getCode() == 3000) {
                    // getReLoginData runs first, then the failure carries the server message.
                    getReLoginData();
                    mView.onSetPushConfigFailed(response.getMsg());
                } else {
                    mView.onSetPushConfigFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
