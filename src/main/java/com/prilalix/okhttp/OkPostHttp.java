/*
 * Sends JSON bodies as asynchronous POST requests through one shared OkHttpClient, held by a
 * singleton created on first use. Results reach the caller only through the Callback it passes in.
 */
package com.prilalix.okhttp;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkPostHttp {
    /**
     * Created on the first getInstance call; the null check is unsynchronized, so two threads
     * calling it at the same time can each build an instance.
     */
    private static OkPostHttp INSTANCE = null;
    private OkHttpClient httpClient;

    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkPostHttp() {
        httpClient = new OkHttpClient();
    }

    /**
     * 单例
     */
    public static OkPostHttp getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OkPostHttp();
        }
        return INSTANCE;
    }

    /**
     * Returns at once; the response or failure reaches callback on an OkHttp worker thread, not on
     * the caller's thread.
     */
    public void post(String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(callback);
    }
}
