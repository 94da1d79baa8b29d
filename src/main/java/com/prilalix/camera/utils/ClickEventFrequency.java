/*
 * Debounces clicks with one static timestamp shared by every caller in the process, so a click
 * anywhere blocks clicks everywhere for the interval.
 */
package com.prilalix.camera.utils;

/**
 * Lets a click through only when the last allowed one is at least the given milliseconds ago.
 */
public class ClickEventFrequency {
    /**
     * 0 means no click yet, so the first call passes for any interval up to the current time.
     */
    private static long lastClickTime = 0;

    /**
     * Synchronized on the class so two threads cannot both read the old time and both pass.
     * Example with 1000 ms: clicks at 0, 400 and 1000 ms after the first give true, false, true. A
     * refused click does not restart the window.
     */
    public static synchronized boolean enableClick(long intervalMillis) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= intervalMillis) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
