/*
 * Holds the base pieces for the request helpers: a JSON media type, a teardown hook, and a
 * re-login routine. Subclasses call getReLoginData when the server replies with code 3000. It
 * reads the saved username and password, signs in again, and on success writes the new token and
 * user ID into the static Constants and SharedPreferences. Later requests from any helper then
 * send the refreshed token. It also restarts the native SDK session on a background thread.
 */
package com.prilalix.camera.presenter;

import RENVERA.MNJni;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public abstract class BaseHelper {

    /**
     * Subclasses pass this to postString so that bodies go out as UTF-8 JSON.
     */
    public MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    String language = "zh_CN";
    public interface ReQuest {
        void onSucc();
    }
    /**
     * Each subclass nulls its view reference here, and its callbacks check that reference so that
     * responses arriving after teardown are dropped.
     */
    public abstract void onDestory();

    // Signs in again with the stored credentials and refreshes the token and the SDK login
    public void getReLoginData() {
        // If nothing is stored, both values are empty strings and are still sent. The sign-in is
        // then expected to fail without changing any state.
        String user = SharedPreferUtils.read("Info_Login", "user0", "");
        String pwd = SharedPreferUtils.read("Info_Login", "pwd0", "");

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
                    // Network failures are dropped. Nothing is retried and no caller is told, so
                    // the old token stays in place.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(LoginBeanInfo response, int id) {
                        if (null != response) {
                            String access_token = response.getAccess_token();
                            // The token is read before this check, but it is stored only when the
                            // code is 2000. A rejected sign-in leaves Constants and the
                            // preferences as they were.
                            if (response.getCode() == 2000) {
                                String user_id = response.getUser_id();
                                // Constants.USER_ID and Constants.userid both get the same value,
                                // so code that reads either field sees the new user.
                                Constants.access_token = access_token;
                                Constants.USER_ID = user_id;
                                Constants.userid = user_id;
                                SharedPreferUtils.write("Info_Login", "access_token", access_token);
                                SharedPreferUtils.write("Info_Login", "user_id", user_id);

                                LoginHelper.rigisterPushBaidu();
                                // Logs the native SDK out and in again off the callback thread,
                                // using the token just stored. The region falls back to
                                // Constants.SEVERDOMAIN and the code falls back to "US" when the
                                // preferences have no saved values.
                                new Thread(() -> {
                                    MNJni.Logout();
                                    MNJni.Login(Constants.USER_ID,Constants.access_token, SharedPreferUtils.read(Constants.LOGINFILENAME,"logincounty", Constants.SEVERDOMAIN),
                                            SharedPreferUtils.read(Constants.LOGINFILENAME,"logincode", "US"));
                                }).start();
                            }
                        }
                    }
                });
    }
}
