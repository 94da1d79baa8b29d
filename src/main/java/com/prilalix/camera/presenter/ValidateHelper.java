package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ValidateView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks the cloud to send a registration code to a new email or phone. The session cookie of the
 * answer is kept in Constants.session, which SetPwdHelper sends back with the code.
 */
public class ValidateHelper extends BaseHelper {
    private ValidateView mView;

    public ValidateHelper(ValidateView mView) {
        this.mView = mView;
    }

    /**
     * Exactly one of email and phone is given; the other is null and left out.
     */
    public void getValidateCode(String email, String countryCode, String phone, String locale) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("email", email);
        jsonObject.put("phone", phone);
        jsonObject.put("country_code", countryCode);
        jsonObject.put("lang", locale);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/user/validate")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws IOException {
                        String cookie = response.header("Set-Cookie");
                        if (cookie != null) {
                            Constants.session = cookie.split(";")[0];
                        }
                        return super.parseNetworkResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ValidateHelper", "error" + e.getMessage());
                        if (mView != null) {
                            mView.onValidateFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("ValidateHelper", new Gson().toJson(response));
                        if (mView != null) {
                            mView.onValidateSuc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
