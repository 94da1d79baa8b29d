/*
 * Parsing runs on OkHttp's thread inside RequestCall, before the result is posted to onResponse.
 */
package com.prilalix.okhttp.callback;

import com.prilalix.okhttp.JsonGenericsSerializator;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback whose response body is parsed into T for onResponse; failures go to onError. Both run
 * on the main thread.
 */
public abstract class GenericsCallback<T> {
    JsonGenericsSerializator mGenericsSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    public T parseNetworkResponse(Response response, int id) throws IOException {
        // string() reads the whole body, which can be done only once per response.
        String string = response.body().string();
        // The type argument is read from the direct superclass, so the instance must come from a
        // subclass with a concrete type, such as an anonymous GenericsCallback<User>. Otherwise
        // the cast throws, and RequestCall reports that through onError.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return mGenericsSerializator.transform(string, type);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
