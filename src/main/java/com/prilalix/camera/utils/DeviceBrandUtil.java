/*
 * Joins manufacturer and brand, lower-cased, so a match in either field counts. Huawei and Honor
 * are checked before Xiaomi and Redmi, and every other phone gets 1.
 */
package com.prilalix.camera.utils;

import android.content.Context;
import android.os.Build;

/**
 * The push service a phone of this brand uses, numbered as the stored token_type:
 * 1 Firebase, 3 Xiaomi, 4 Huawei.
 */
public class DeviceBrandUtil {

    public static int getPushType(Context context) {
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        if (brand.contains("huawei") || brand.contains("honor")) {
            return 4;
        }
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return 3;
        }
        return 1;
    }
}
