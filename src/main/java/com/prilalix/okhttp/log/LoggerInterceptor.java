/*
 * Logs the method and url before the call proceeds. After it returns, it logs the status code,
 * plus the content for text-like bodies.
 */
package com.prilalix.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response under the given tag. Request bodies, which carry passwords, are left out.
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (response.body() != null && isText(response.body().contentType())) {
            // peekBody copies up to 1 MiB without consuming the body, so the caller can still read
            // it in full.
            Log.d(tag, response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
        } else {
            Log.d(tag, response.code() + " " + request.url());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String s = type.toString();
        return "text".equals(type.type()) || s.contains("json") || s.contains("xml") || s.contains("x-www-form-urlencoded");
    }
}
