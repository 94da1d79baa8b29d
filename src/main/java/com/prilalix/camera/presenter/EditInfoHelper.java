/*
 * Sends a new email and nickname for the signed-in account and returns the server's reply to an
 * EditInfoView. EditInfoData builds a JSON body from both values and posts it with the token
 * headers. On a reply it calls getReLoginData for code 3000, then passes the reply on. Transport
 * errors go to onError with the exception's message, and onDestory drops mView.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.UserInfoBean;
import com.prilalix.camera.presenter.viewinface.EditInfoView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that changes the email or the nickname of the account. A null or empty value leaves
 * that field as it is.
 */
public class EditInfoHelper extends BaseHelper {
    EditInfoView mView;

    public EditInfoHelper(EditInfoView mView) {
        this.mView = mView;
    }

    /**
     * Constants.access_token is read when the request is built, not when the helper is made, so
     * the token current at call time is the one sent.
     */
    public void EditInfoData(String email, String nickname) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        jsonObject.put("nickname", nickname);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("EditInfoHelper", "EditInfoData " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/user/info/modify")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("EditInfoHelper", "EditInfoData error" + e.getMessage());
                if (mView != null) {
                    // The exception message is passed raw and may be null.
                    mView.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(UserInfoBean response, int i) {
                LogUtil.i("EditInfoHelper", "EditInfoData " + new Gson().toJson(response));
                // Every reply goes to onSucc whatever its code, a null reply included, so the view
                // must judge success from response.getCode().
                if (response != null && response.getCode() == 3000) {
                    getReLoginData();
                }
                if (mView != null) {
                    mView.onSucc(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
