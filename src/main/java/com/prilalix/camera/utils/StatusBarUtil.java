/*
 * darkMode makes the window draw behind a clear status bar; setPaddingSmart then pushes a title
 * bar's content down by the bar height so it does not sit under the icons. Both heights come from
 * the system's dimension resources through getDimen.
 */
package com.prilalix.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws screens under a transparent status bar with dark icons, and pads title bars below it.
 */
public class StatusBarUtil {

    /** Transparent status bar with dark icons over the content. */
    public static void darkMode(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would lay a system tint over the colour set below, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN starts the content under the bar while the bar stays visible;
        // LAYOUT_STABLE keeps the insets steady when bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark icons exist from API 23; below that the icons stay light over whatever content
            // lies beneath.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Adds the status bar height to the view's top padding, and to its height when fixed. */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) return;
        int statusHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed height grows with the padding so the content area keeps its size; WRAP_CONTENT
        // and MATCH_PARENT are negative and are left alone.
        if (lp != null && lp.height > 0) {
            lp.height += statusHeight;
        }
        // Each call adds the height again, so a second call on the same view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
