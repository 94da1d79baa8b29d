package com.github.mikephil.charting.utils;

// Stand-in for the unserved chart library's helpers.

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
