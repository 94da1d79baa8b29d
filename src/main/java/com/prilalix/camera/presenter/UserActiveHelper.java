/*
 * Posts the email, phone and activation code as JSON, with the app credentials and
 * Constants.access_token as headers, and reports the result to UserActiveView. Code 2000 goes to
 * onActiveUserSuc. Code 3000 runs getReLoginData and then reports failure with the server message.
 * Any other code reports its message, and a transport failure reports null.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.UserActiveView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that confirms an email or phone with the code sent to it.
 */
public class UserActiveHelper extends BaseHelper {
    /**
     * Cleared by onDestory; both callbacks return early while it is null.
     */
    UserActiveView mView;

    public UserActiveHelper(UserActiveView mView) {
        this.mView = mView;
    }

    public void activiteUer(String email, String phone, String active_code) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        jsonObject.put("phone", phone);
        // Both contact fields are put whether or not one is null, and the body is logged in full,
        // code included.
        jsonObject.put("active_code", active_code);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("UserActiveHelper", "activiteUer " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/user/active")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("UserActiveHelper", "activiteUer error" + e.getMessage());
                if (mView != null) {
                    // The failure callback receives null, not the exception text, so the view
                    // shows its own message.
                    mView.onActiveUserFailde(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("UserActiveHelper", "activiteUer " + new Gson().toJson(response));
                // A gone screen or a null bean ends handling with no callback.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onActiveUserSuc(response);
                } else if (response.getCode() == 3000) {
                    // getReLoginData runs before the view hears of the failure.
                    getReLoginData();
                    mView.onActiveUserFailde(response.getMsg());
                } else {
                    mView.onActiveUserFailde(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
