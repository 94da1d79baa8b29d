/*
 * Fetches the persons of a face group for a FaceGetPersonView. getPersinList posts the group id
 * and an int type with token headers and parses the reply into PersonsBeans. Code 2000 hands the
 * whole bean to onGetPersonsSuc. Code 3000 starts getReLoginData and then reports failure, other
 * codes report the server's message, and transport errors report null. onDestory clears mView, so
 * late replies are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.face.PersonsBeans;
import com.prilalix.camera.presenter.viewinface.FaceGetPersonView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the persons of a face group with their faces.
 */
public class FaceGetPersonHelper extends BaseHelper {
    FaceGetPersonView mView;

    public FaceGetPersonHelper(FaceGetPersonView mView) {
        this.mView = mView;
    }

    /**
     * type is passed through unchecked; no value is rejected here.
     */
    public void getPersinList(String group_id, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", group_id);
        jsonObject.put("type", type);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("FaceGetPersonHelper", "getPersinList " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/face/persons/list")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<PersonsBeans>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("FaceGetPersonHelper", "getPersinList error" + e.getMessage());
                if (mView != null) {
                    // A null message means there was no server reply to take one from.
                    mView.onGetPersonFailed(null);
                }
            }

            @Override
            public void onResponse(PersonsBeans response, int i) {
                LogUtil.i("FaceGetPersonHelper", "getPersinList " + new Gson().toJson(response));
                // A null reply or a cleared view ends the callback without any notice.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onGetPersonsSuc(response);
                } else if (response.getCode() == 3000) {
                    // Re-login is requested before the failure callback, so a view that retries at
                    // once does so after that call has been made.
                    getReLoginData();
                    mView.onGetPersonFailed(response.getMsg());
                } else {
                    mView.onGetPersonFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
