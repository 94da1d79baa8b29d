/*
 * Loads the signed-in account's profile by a GET carrying the app credentials and
 * Constants.access_token as headers. Code 2000 hands the UserInfoBean to onSucc. Code 3000 runs
 * getReLoginData and then onInfoError with the server message. Other codes give onInfoError their
 * message, and transport failures give it the exception text.
 */
package com.prilalix.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.UserInfoBean;
import com.prilalix.camera.presenter.viewinface.UserInfoView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the profile of the signed-in account.
 */
public class UserInfoHelper extends BaseHelper {
    /**
     * Cleared by onDestory; the callbacks drop answers while it is null.
     */
    UserInfoView mView;

    public UserInfoHelper(UserInfoView mView) {
        this.mView = mView;
    }

    public void getUserInfo() {
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v1/user/info")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build().execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("UserInfoHelper", "getUserInfo error" + e.getMessage());
                if (mView != null) {
                    // Unlike several sibling helpers, the exception text is passed on, and it may
                    // be null.
                    mView.onInfoError(e.getMessage());
                }
            }

            @Override
            public void onResponse(UserInfoBean response, int i) {
                LogUtil.i("UserInfoHelper", "getUserInfo " + new Gson().toJson(response));
                // Neither view method is called for a null bean or a gone screen.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onSucc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onInfoError(response.getMsg());
                } else {
                    mView.onInfoError(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
