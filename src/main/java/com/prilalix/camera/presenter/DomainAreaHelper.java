/*
 * Looks up, by username, the server area an account belongs to, and needs no access token. Unlike
 * the token-based helpers, it sends app_key, app_secret and username in the JSON body instead of
 * headers, and it never calls getReLoginData. Replies and transport errors go straight to the
 * DomainAreaView, which the constructor sets and onDestory clears.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.DomainAreaBean;
import com.prilalix.camera.presenter.viewinface.DomainAreaView;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Asks, before login, which server area the account last signed in to. Every parsed answer goes to
 * the view, which compares the area with the one stored on the phone.
 */
public class DomainAreaHelper extends BaseHelper {
    /**
     * Only this class's callbacks and onDestory touch it; the callbacks skip the view once it is
     * null.
     */
    private DomainAreaView mView;

    public DomainAreaHelper(DomainAreaView mView) {
        this.mView = mView;
    }

    public void getUserDomainData(String username) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("username", username);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/user/domain")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<DomainAreaBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DomainAreaHelper", "error" + e.getMessage());
                        if (mView != null) {
                            // The exception message is passed raw and may be null.
                            mView.onErrorDomainArea(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DomainAreaBean response, int id) {
                        LogUtil.i("DomainAreaHelper", new Gson().toJson(response));
                        // There is no code check here: any parsed reply, including a null one, is
                        // passed on, and the view decides what it means.
                        if (mView != null) {
                            mView.onSuccDomainAreaData(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
