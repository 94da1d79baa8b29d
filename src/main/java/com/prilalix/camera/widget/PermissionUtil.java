/*
 * Static lists and stateless helpers. transformText builds the readable text a permission prompt
 * can show. toPermissionSetting opens the page where permissions refused for good can be granted
 * by hand.
 */
package com.prilalix.camera.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions refused in the last request: those that may be asked again (caterPers) and those
 * refused for good (refusedPers), which only the app's settings page can grant.
 */
public class PermissionUtil {
    public static List<String> caterPers = new ArrayList<>();
    public static List<String> refusedPers = new ArrayList<>();

    /** The permissions' names as the system shows them, one per line. */
    public static String transformText(Context context, List<String> permissions) {
        PackageManager pm = context.getPackageManager();
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            String name;
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                name = String.valueOf(info.loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown permission falls back to the part after the last dot; for example,
                // android.permission.CAMERA gives CAMERA.
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            // Skips a name that is already in the text, so permissions that share a label appear
            // once.
            if (sb.indexOf(name) < 0) {
                if (sb.length() > 0) sb.append("\n");
                sb.append(name);
            }
        }
        return sb.toString();
    }

    /** Opens this app's page in the system settings. */
    public static void toPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because context may not be an Activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
