/*
 * Helps the app get out of battery optimisation. whiteListMatters asks the PowerManager whether
 * the package is already exempt. It then shows an explanation dialog, and OK opens either the
 * per-app exemption request or the general optimisation list. initWrapper only stores the
 * application context.
 */
package com.prilalix.camera.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Asks the user to keep the app out of battery optimisation, so the push and alarm services keep
 * running in the background.
 */
public class IntentWrapper {
    private static Context sContext;

    public static void initWrapper(Context context) {
        // Keeps the application context rather than the given one, so no activity is held in the
        // static field.
        sContext = context.getApplicationContext();
    }

    /**
     * Explains why with the reason and then opens the system page. When the app is already exempt
     * it says nothing unless force is set, which opens the optimisation list.
     */
    public static void whiteListMatters(Activity activity, String reason, boolean force) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt, so the request is still offered.
        boolean ignoring = pm != null && pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        if (ignoring && !force) return;
        final Intent intent;
        // When the app is exempt and force is set, the general list opens. Otherwise the system
        // request for this package opens, addressed with a "package:" URI.
        if (ignoring) {
            intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // If no activity can handle the chosen intent, startActivity throws, and the
                    // main settings screen opens instead.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
