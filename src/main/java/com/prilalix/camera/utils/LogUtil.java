/*
 * Every call is gated by the constant isDebug; as a compile-time constant, setting it false lets
 * the compiler drop the Log calls entirely.
 */
package com.prilalix.camera.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Any value is logged through String.valueOf.
 */
public class LogUtil {
    /**
     * Set to true, so every message reaches the system log.
     */
    private static final boolean isDebug = true;

    public static void i(String tag, Object msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
