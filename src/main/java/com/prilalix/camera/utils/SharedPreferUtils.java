/*
 * Each call opens the named file in private mode through BaseApplication.getContext, so it works
 * before any Activity exists. Writes go through apply: memory is updated at once and disk later,
 * so a read right after a write sees the value, but a process killed before the disk write loses
 * it.
 */
package com.prilalix.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilalix.camera.BaseApplication;

/**
 * Reads and writes one value of a named preferences file of the application.
 */
public class SharedPreferUtils {

    /**
     * Android caches one instance per file name within the process, so opening it on each call
     * does not read the file again.
     */
    private static SharedPreferences get(String fileName) {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(String fileName, String key, String value) {
        get(fileName).edit().putString(key, value).apply();
    }

    /**
     * The default comes back when the key is missing; a key stored as another type throws
     * ClassCastException.
     */
    public static String read(String fileName, String key, String defValue) {
        return get(fileName).getString(key, defValue);
    }

    public static void write_int(String fileName, String key, int value) {
        get(fileName).edit().putInt(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static int read_int(String fileName, String key, int defValue) {
        return get(fileName).getInt(key, defValue);
    }

    public static void write_bool(String fileName, String key, boolean value) {
        get(fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return get(fileName).getBoolean(key, defValue);
    }
}
