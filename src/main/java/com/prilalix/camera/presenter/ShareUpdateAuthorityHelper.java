/*
 * Changes the permission level that a shared user has on a device and tells a
 * ShareUpdateAuthorityView whether it worked. updateAuthority posts device_id, user_id and
 * authority as JSON, with the session token in a header. The reply is decoded as a BaseBean: code
 * 2000 means success, while any other code, like a transport error, yields a failure with a null
 * message. onDestory drops the view so that late replies are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ShareUpdateAuthorityView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShareUpdateAuthorityHelper extends BaseHelper {
    /**
     * Nulled by onDestory; both callbacks test it before calling.
     */
    private ShareUpdateAuthorityView mView;

    public ShareUpdateAuthorityHelper(ShareUpdateAuthorityView view) {
        mView = view;
    }

    /**
     * Asynchronous, so it returns before the server answers. Nothing is validated locally, so an
     * empty user_id is sent as it is.
     */
    public void updateAuthority(String device_id, String user_id, int authority) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", device_id);
        jsonObject.put("user_id", user_id);
        jsonObject.put("authority", authority);
        String strJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_UPDATE_AUTHORITY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        if (mView != null) {
                            LogUtil.i("ShareUpdateAuthorityHelper", e.toString());
                            mView.setShareUpdateAuthorityFailed(null);
                        }
                    }

                    // Only code 2000 counts as success; no other code gets its own message.
                    @Override
                    public void onResponse(final BaseBean response, int id) {
                        if (mView != null) {
                            LogUtil.i("ShareUpdateAuthorityHelper", new Gson().toJson(response));
                            if (response.getCode() == 2000) {
                                mView.setShareUpdateAuthoritySuc();
                            } else {
                                mView.setShareUpdateAuthorityFailed(null);
                            }
                        }

                    }
                });

    }


    /**
     * Breaks the link to the view; requests already in flight complete silently.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
