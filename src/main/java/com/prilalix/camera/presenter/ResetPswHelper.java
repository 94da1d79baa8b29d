/*
 * Posts a password reset (username, activation code and new password, plus app credentials) as
 * JSON to the reset endpoint, with the stored session sent as a cookie. The reply's code is mapped
 * onto ResetPswView callbacks. onDestory clears the view reference, and each callback checks it,
 * so a reply that arrives after teardown is dropped.
 */
package com.prilalix.camera.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ResetPswView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ResetPswHelper extends BaseHelper{
    private static final String TAG = ResetPswHelper.class.getSimpleName();
    private ResetPswView resetPswView;

    public ResetPswHelper(ResetPswView resetPswView){
        this.resetPswView = resetPswView;
    }

    public void resetPsw(String username, String active_code, String password) {
        // The body is built as a fastjson object and serialized to one string before the request
        // is built.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("username", username);
        jsonObject.put("active_code", active_code);
        jsonObject.put("password", password);
        String data = jsonObject.toJSONString();

        Log.i(TAG, "url = " + ServerApi.PWD_FIND_URL);

        // Constants.session goes out as the Cookie header, so the reset runs under whatever
        // session an earlier call stored there.
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.PWD_RESET_URL)
                .addHeader("Cookie", Constants.session)
                .content(data)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport or parse failure logs the exception message but always
                        // reports a null reason, so the wording is left to the view.
                        if(resetPswView != null){
                            LogUtil.i("ddd", e.getMessage());
                            resetPswView.onResetPswFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean regBean, int id) {
                        LogUtil.i("ddd", new Gson().toJson(regBean));
                        if(resetPswView != null){
                            // A null bean produces no callback at all, so in that case the view
                            // never hears back.
                            if (regBean != null) {
                                // 2000 means success. 5000 reports the localized add_errorcode
                                // string, read through the application context. Any other code,
                                // for example 4000, reports null.
                                switch (regBean.getCode()){
                                    case 2000:
                                        resetPswView.onResetPswSuc(regBean);
                                        break;
                                    case 5000:
                                        resetPswView.onResetPswFailed(BaseApplication.getContext().getString(R.string.add_errorcode));
                                        break;
                                    default:
                                        resetPswView.onResetPswFailed(null);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Call this from the owner's teardown; after it, both callbacks skip the view.
        resetPswView = null;
    }
}
