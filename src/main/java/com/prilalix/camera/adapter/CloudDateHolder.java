/*
 * A single process-wide instance holds values in a ConcurrentHashMap, so screens can put and read
 * values from any thread without extra locking. An entry stays until it is overwritten or cleared
 * by setting a null value.
 */
package com.prilalix.camera.adapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands large lists from one screen to the next by key, instead of through the intent.
 */
public class CloudDateHolder {
    private static final CloudDateHolder instance = new CloudDateHolder();
    private final ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();

    public static CloudDateHolder getInstance() {
        return instance;
    }

    /**
     * A null value removes the key.
     */
    public void setData(String key, Object value) {
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
    }

    public Object getData(String key) {
        // Returns null for an unknown key; the caller casts the result to the type it stored.
        return data.get(key);
    }
}
