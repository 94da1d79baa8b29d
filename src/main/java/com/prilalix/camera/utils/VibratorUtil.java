/*
 * Vibrates once for the given milliseconds through the system Vibrator, and does nothing when the
 * service is absent; the app needs the VIBRATE permission.
 */
package com.prilalix.camera.utils;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(milliseconds);
    }
}
