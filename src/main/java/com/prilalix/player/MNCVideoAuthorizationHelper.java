/*
 * Asks the server's presigned-URL endpoint to authorize video URLs and reports the result to a
 * view interface. Each request method builds a JSON body with app credentials, the global access
 * token and a URL list, posts it asynchronously, and sends the parsed VedioData to the view's
 * success or failure callback. The view reference is shared state: clean() clears it, and every
 * callback checks it for null, so responses that arrive after clean() are dropped.
 */
package com.prilalix.player;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class MNCVideoAuthorizationHelper {
    private static final String TAG = MNCVideoAuthorizationHelper.class.getSimpleName();//标注哪里出错了

    /**
     * Set in the constructor and cleared by clean(), so it may be null when a response arrives.
     */
    private CVideoAuthorizationInterface mView;

    public MNCVideoAuthorizationHelper(CVideoAuthorizationInterface mView) {
        this.mView = mView;
    }

    /**
     * Sends a single URL. The caller's id travels with the request and comes back in onResponse,
     * so callers can tell concurrent requests apart.
     */
    public void getCVideoAuthorization(String deviceUrl, int id) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(deviceUrl);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("urls", arrayList);
        String stringJson = jsonObject.toJSONString();
        LogUtil.i(TAG, "urls = " + arrayList);
        OkHttpUtils//
                .postString()//
                .mediaType(ServerApi.jsonType)//
                .id(id)
                .url(ServerApi.HOST + "/api/v1/presignedurl")//
                .content(stringJson)//
                .build().execute(new GenericsCallback<VedioData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i(TAG, e.getMessage());
                if (mView != null) {
                    mView.onCVideoAuthorizationFailed(null);
                }
            }

            @Override
            public void onResponse(VedioData response, int id) {
                LogUtil.i(TAG, new Gson().toJson(response));
                // Only code 2000 counts as success; a null response or any other code takes the
                // failure path, which passes null just as onError does.
                if (response != null && response.getCode() == 2000) {
                    if (mView != null) {
                        mView.onCVideoAuthorizationSuc(response, id);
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
     * Call this when the view goes away; requests already in flight still complete, but their
     * results are discarded.
     */
    public void clean() {
        this.mView = null;
    }

    /**
     * Works like getCVideoAuthorization, but for URLs ending in mp4 it also requests a matching
     * index file. deviceUrl must not be null, because endsWith is called on it.
     */
    public void get24CVideoAuthorization(String deviceUrl, int id) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(deviceUrl);
        if (deviceUrl.endsWith("mp4")) {
            // Replaces the last three characters, so .../clip.mp4 becomes .../clip.idx; the check
            // has no dot, so a name ending in xmp4 also matches.
            String idexUrl = deviceUrl.substring(0, deviceUrl.length() - 3) + "idx";
            LogUtil.i(TAG, "idexUrl : "+ idexUrl);
            arrayList.add(idexUrl);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("urls", arrayList);
        String stringJson = jsonObject.toJSONString();
        LogUtil.i(TAG, "urls = " + arrayList);
        OkHttpUtils//
                .postString()//
                .mediaType(ServerApi.jsonType)//
                .id(id)
                .url(ServerApi.HOST + "/api/v1/presignedurl")//
                .content(stringJson)//
                .build().execute(new GenericsCallback<VedioData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i(TAG, e.getMessage());
                if (mView != null) {
                    mView.onCVideoAuthorizationFailed(null);
                }
            }

            @Override
            public void onResponse(VedioData response, int id) {
                LogUtil.i(TAG, new Gson().toJson(response));
                if (response != null && response.getCode() == 2000) {
                    if (mView != null) {
                        mView.onCVideoAuthorizationSuc(response, id);
                    }
                } else {
                    if (mView != null) {
                        mView.onCVideoAuthorizationFailed(null);
                    }
                }
            }

        });
    }
}
