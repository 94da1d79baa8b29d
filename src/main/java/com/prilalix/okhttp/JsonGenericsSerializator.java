/*
 * Called by GenericsCallback with the type argument it finds by reflection; only the exact String
 * class skips Gson.
 */
package com.prilalix.okhttp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the response JSON into the callback's type with Gson; a String callback gets the raw body.
 */
public class JsonGenericsSerializator {
    Gson mGson = new Gson();

    @SuppressWarnings("unchecked")
    public <T> T transform(String response, Type type) {
        if (type == String.class) {
            return (T) response;
        }
        // Malformed JSON makes Gson throw, and RequestCall reports that through onError.
        return mGson.fromJson(response, type);
    }
}
