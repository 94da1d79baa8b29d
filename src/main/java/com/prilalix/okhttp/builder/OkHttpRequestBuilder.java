/*
 * Shared fluent setters for url, id and headers. T is the concrete builder, so each setter returns
 * the subclass and a chain can continue into the subclass's own methods. Subclasses call
 * buildHeaders while creating their Request.
 */
package com.prilalix.okhttp.builder;

import com.prilalix.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Common part of the request builders: url, id passed back to the callback, and headers.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    /**
     * Defaults to 0 when id() is not called. RequestCall hands it back to the callbacks unchanged.
     */
    protected int id;
    protected Map<String, String> headers;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    protected Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // A null value is sent as an empty header. Because the headers are a map, each
                // name carries one value, the last one set.
                builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return builder.build();
    }

    public abstract RequestCall build();
}
