/*
 * Builds a JSON code request from the app credentials and the user's email or phone, country code
 * and language, posts it, and passes the parsed BaseBean or the failure back through CodeBack.
 * getDataCode feeds postCode the find-password address and forwards the outcome to the
 * ForgotNewView. ValidateHelper reuses the static postCode with its own address. Each answer that
 * carries Set-Cookie overwrites the shared Constants.session, so a later request sends the session
 * of whichever code request answered last.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ForgotNewView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks the cloud to send a password-reset code to an email or a phone. The session cookie of the
 * answer is kept in Constants.session, which the reset request (ResetPswHelper) sends back.
 */
public class ForgotNewHelper extends BaseHelper {
    /**
     * Set to null by onDestory; each callback checks it, so an answer arriving after the screen is
     * gone is dropped.
     */
    private ForgotNewView mView;

    public ForgotNewHelper(ForgotNewView mView) {
        this.mView = mView;
    }

    /**
     * Exactly one of email and phone is given; the other is null and left out.
     */
    public void getDataCode(String email, String countryCode, String phone, String locale) {
        postCode("ForgotNewHelper", ServerApi.PWD_FIND_URL, email, countryCode, phone, locale, new CodeBack() {
            @Override
            public void onError(Exception e) {
                if (mView != null) {
                    mView.onErrorNew(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response) {
                if (mView != null) {
                    mView.onSuccNew(response);
                }
            }
        });
    }

    /**
     * What a code request (this one, or ValidateHelper's) hands back.
     */
    interface CodeBack {
        void onError(Exception e);

        void onResponse(BaseBean response);
    }

    /**
     * Posts a code request to url and keeps the session cookie of the answer; tag names the
     * caller in the log.
     */
    static void postCode(final String tag, String url, String email, String countryCode, String phone, String locale,
                         final CodeBack back) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("email", email);
        jsonObject.put("phone", phone);
        jsonObject.put("country_code", countryCode);
        jsonObject.put("lang", locale);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(url)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws IOException {
                        // Taken while the body is parsed, so Constants.session is already set when
                        // the parsed bean reaches onResponse; an answer without the header leaves
                        // the previous session in place.
                        String cookie = response.header("Set-Cookie");
                        if (cookie != null) {
                            // Keeps only the name=value pair before the first semicolon, e.g.
                            // "SID=a1; Path=/; HttpOnly" gives "SID=a1"; a cookie with no
                            // semicolon is kept whole.
                            Constants.session = cookie.split(";")[0];
                        }
                        return super.parseNetworkResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The log tag is the caller's, so a failure shows under ForgotNewHelper or
                        // ValidateHelper.
                        LogUtil.i(tag, "error" + e.getMessage());
                        back.onError(e);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i(tag, new Gson().toJson(response));
                        back.onResponse(response);
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
