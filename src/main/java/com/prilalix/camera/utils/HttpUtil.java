/*
 * Sends GET requests through one static AsyncHttpClient, so every caller shares its setup and
 * timeout; the handler receives the response callbacks.
 */
package com.prilalix.camera.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared AsyncHttpClient for plain form requests.
 */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 15000 ms, applied once when the class loads, before any request.
        client.setTimeout(15000);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }
}
