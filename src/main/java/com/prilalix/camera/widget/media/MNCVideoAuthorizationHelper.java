/*
 * Requests presigned versions of a video URL from the server and forwards the result to a
 * CVideoAuthorizationInterface listener. getCVideoAuthorization posts a JSON body holding the app
 * fields, the current access token and a one-element URL list. The asynchronous callback then
 * routes success or failure to the listener. clean drops the listener, so any later response is
 * ignored.
 */
package com.prilalix.camera.widget.media;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.PresignedVedioBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class MNCVideoAuthorizationHelper {
    private static final String TAG = MNCVideoAuthorizationHelper.class.getSimpleName();
    /**
     * Set in the constructor and cleared by clean; every callback null-checks it because a
     * response can arrive after clean.
     */
    private CVideoAuthorizationInterface mView;

    public MNCVideoAuthorizationHelper(CVideoAuthorizationInterface inf) {
        mView = inf;
    }

    public void getCVideoAuthorization(String url) {
        // The endpoint takes a list, so the single URL is wrapped: "a.mp4" is sent as ["a.mp4"].
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);

        JSONObject jsonobj = new JSONObject();
        jsonobj.put("app_key", "YOUR_APP_KEY");
        jsonobj.put("app_secret", "YOUR_APP_SECRET");
        // Read from Constants when the request is built, so whatever token is current at that
        // moment is sent.
        jsonobj.put("access_token", Constants.access_token);
        jsonobj.put("urls", urls);

        String stringJson = jsonobj.toJSONString();
        LogUtil.i(TAG, "urls = " + urls);

        // The body is posted as JSON to HOST plus /api/v1/presignedurl, and the reply is parsed
        // into a PresignedVedioBean by the serializer.
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.HOST + "/api/v1/presignedurl").content(stringJson).build().execute(new GenericsCallback<PresignedVedioBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i(TAG, e.getMessage());
                if (mView != null) {
                    // Request failures only log the exception message; the listener gets a null
                    // message.
                    mView.onCVideoAuthorizationFailed(null);
                }
            }

            @Override
            public void onResponse(PresignedVedioBean response, int id) {
                LogUtil.i(TAG, new Gson().toJson(response));
                // Only a non-null response whose code equals 2000 counts as success; any other
                // code, or a null response, goes to the failure callback with a null message.
                if (response != null && response.getCode() == 2000) {
                    if (mView != null) {
                        mView.onCVideoAuthorizationSuc(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onCVideoAuthorizationFailed(null);
                    }
                }
            }
        });
    }

    /**
     * Call this when the listener goes away; the request keeps running, but its result is dropped.
     */
    public void clean() {
        mView = null;
    }
}
