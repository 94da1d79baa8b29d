/*
 * Adds each param to the url as an encoded query parameter, in insertion order, and builds a GET
 * request carrying the shared headers.
 */
package com.prilalix.okhttp.builder;

import com.prilalix.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> params;

    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        // Adding the same key twice keeps one entry, holding the later value.
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        // HttpUrl.get throws for a url that is not a valid http or https address, so url() must be
        // set before build.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).headers(buildHeaders()).get().build();
        return new RequestCall(request, id);
    }
}
