/*
 * Signs the user in by posting the username, password and app credentials as JSON. On code 2000
 * the access token and user id go into static Constants fields and into the Info_Login
 * preferences. rigisterPushBaidu then runs with that token, and only after that is onSucc called.
 * Any other parsed code reaches onSucc unchanged for the view to judge. rigisterPushBaidu is
 * public and static, needs no helper instance, and reads everything it sends from preferences and
 * Constants.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.presenter.viewinface.LoginView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the cloud login. On 2000 the token and user id are stored before the view is told,
 * so the view can go on with them at once; every parsed answer goes to onSucc.
 */
public class LoginHelper extends BaseHelper {
    /**
     * Cleared by onDestory; both callbacks check it before use.
     */
    private LoginView loginView;

    public LoginHelper(LoginView loginView) {
        this.loginView = loginView;
    }

    public void getLogin(String user, String pwd) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("username", user);
        jsonObject.put("password", pwd);
        jsonObject.put("app_type", "Android");
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.userSignin)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<LoginBeanInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("LoginHelper", "error" + e.getMessage());
                        if (loginView != null) {
                            // The exception text goes to the view as is, and getMessage may return
                            // null.
                            loginView.onErrorLogin(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(LoginBeanInfo response, int id) {
                        LogUtil.i("LoginHelper", new Gson().toJson(response));
                        // A null bean reports failure with a null message instead of calling
                        // onSucc.
                        if (response == null) {
                            if (loginView != null) {
                                loginView.onErrorLogin(null);
                            }
                            return;
                        }
                        if (response.getCode() == 2000) {
                            String access_token = response.getAccess_token();
                            String user_id = response.getUser_id();
                            // Set before rigisterPushBaidu, which reads Constants.access_token for
                            // its request; swapping these steps would register the push token
                            // under the previous session.
                            Constants.access_token = access_token;
                            Constants.USER_ID = user_id;
                            // Both static fields get the same id, so readers of either agree.
                            Constants.userid = user_id;
                            SharedPreferUtils.write("Info_Login", "access_token", access_token);
                            SharedPreferUtils.write("Info_Login", "user_id", user_id);
                            rigisterPushBaidu();
                        }
                        if (loginView != null) {
                            loginView.onSucc(response);
                        }
                    }
                });
    }

    /**
     * Registers the push token that the push receivers stored with the cloud, for the signed-in
     * user. Nothing is sent while no token is stored.
     */
    public static void rigisterPushBaidu() {
        // The empty string is the read default, so a missing key and a stored empty token both
        // stop here.
        String push_token = SharedPreferUtils.read("push_token_file", "token", "");
        if ("".equals(push_token)) {
            return;
        }
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("app_key", "YOUR_APP_KEY");
        jsonParams.put("app_secret", "YOUR_APP_SECRET");
        // Unlike the other requests, the token travels in the JSON body, not as a header.
        jsonParams.put("access_token", Constants.access_token);
        jsonParams.put("push_token", push_token);
        // push_type falls back to 0 when no token_type was stored.
        jsonParams.put("push_type", SharedPreferUtils.read_int("push_token_file", "token_type", 0));
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.HOST + "/api/v1/push/register")
                .content(jsonParams.toJSONString()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    // The registration outcome is only logged; the call is asynchronous, so onSucc
                    // in getLogin follows without waiting for it.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("LoginHelper", "push register error" + e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("LoginHelper", "push register " + new Gson().toJson(response));
                    }
                });
    }

    @Override
    public void onDestory() {
        loginView = null;
    }
}
