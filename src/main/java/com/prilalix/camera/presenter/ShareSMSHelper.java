/*
 * Sends device-sharing invitations to the server, either to a phone number or to an email address,
 * and reports the outcome to a ShareSMSView. Both request methods build a JSON body with the
 * device id, the recipient, the authority level and the current system language. They post it with
 * the access token from Constants as a header and decode the reply as a BaseBean. Both routes
 * report through the same view callbacks, onShareSmsSuc and onShareSmsFailed. onDestory clears the
 * view so that replies arriving later are dropped.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ShareSMSView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShareSMSHelper extends BaseHelper {
    /**
     * Receives the results; the constructor sets it and onDestory nulls it, so every callback
     * checks it before use.
     */
    private ShareSMSView mView;

    public ShareSMSHelper(ShareSMSView view) {
        mView = view;
    }

    /**
     * Invites a phone number to share the device and returns at once; the result reaches the view
     * later. authority is sent as given, with no local check.
     */
    public void sendShareSms(String device_id, String country_code, String phone, int authority) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", device_id);
        jsonObject.put("country_code", country_code);
        jsonObject.put("phone", phone);
        jsonObject.put("authority", authority);
        // locale is read from Constants when the request is built, so the server gets whatever
        // language is current at that moment.
        jsonObject.put("locale", Constants.system_language);
        String strJson = jsonObject.toJSONString();
        LogUtil.i("sendShareSms", strJson);

        // The request is asynchronous. The access_token header is read at call time, so a token
        // refreshed after this point is not used by this request.
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_SMS)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // A transport failure reports a null message, which leaves the view to
                        // choose its own wording.
                        LogUtil.i("SyncGroupHelper", e.getMessage());
                        if (mView != null) {
                            mView.onShareSmsFailed(null);

                        }
                    }

                    @Override
                    public void onResponse(final BaseBean response, int id) {
                        if (mView != null) {
                            LogUtil.i("ShareSMSHelper", new Gson().toJson(response));
                            // Code 2000 is success, 5001 maps to the localized device_id_unvalid
                            // text, and any other code reports null. For example, a reply with
                            // code 5001 makes onShareSmsFailed receive the device_id_unvalid
                            // string.
                            if (response.getCode() == 2000) {
                                mView.onShareSmsSuc();
                            } else if (response.getCode() == 5001) {
                                mView.onShareSmsFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                            } else {
                                mView.onShareSmsFailed(null);
                            }
                        }

                    }
                });

    }

    /**
     * Email counterpart of sendShareSms. The body is the same except that email replaces
     * country_code and phone; it is posted to DEVICE_SHARE_EMAIL and the codes are handled the
     * same way.
     */
    public void sendShareEmail(String device_id, String email, int authority) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", device_id);
        jsonObject.put("email", email);
        jsonObject.put("locale", Constants.system_language);
        jsonObject.put("authority", authority);
        String strJson = jsonObject.toJSONString();

        LogUtil.i("sendShareSms", strJson);
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_EMAIL)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        if (mView != null) {
                            LogUtil.i("SyncGroupHelper", e.getMessage());
                            mView.onShareSmsFailed(null);

                        }
                    }

                    @Override
                    public void onResponse(final BaseBean response, int id) {
                        // Here the reply is logged before the view check, so it is logged even
                        // after onDestory.
                        LogUtil.i("ShareSMSHelper", new Gson().toJson(response));
                        if (mView != null) {
                            if (response.getCode() == 2000) {
                                mView.onShareSmsSuc();
                            } else if (response.getCode() == 5001) {
                                mView.onShareSmsFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                            } else {
                                mView.onShareSmsFailed(null);
                            }
                        }

                    }
                });

    }

    /**
     * Called when the owner goes away; pending replies still arrive after this but reach no view.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
