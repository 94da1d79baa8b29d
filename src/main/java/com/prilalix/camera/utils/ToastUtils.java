/*
 * Every public method funnels into show, which hops to the main thread when called elsewhere,
 * cancels the previous toast and makes a new one. Rapid calls therefore replace one another rather
 * than queue. mToast holds the toast now showing, and onDestory cancels it.
 */
package com.prilalix.camera.utils;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.prilalix.camera.BaseApplication;

/**
 * One reused toast for the whole app, shown from any thread.
 */
public class ToastUtils {
    /**
     * Only touched on the main thread, since show posts itself there first.
     */
    private static Toast mToast;

    /** Short toast at the default place. */
    public static void MyToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, -1);
    }

    /** Short toast near the bottom. */
    public static void MyToastBottom(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    /** Short toast in the centre. */
    public static void MyToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /** Long toast in the centre. */
    public static void MyToastC(String msg) {
        show(msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /** Cancels the toast on screen and drops it. */
    public static void onDestory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static void show(final String msg, final int duration, final int gravity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts the same arguments; on the main thread the check then passes.
            BaseApplication.mainHandler.post(() -> show(msg, duration, gravity));
            return;
        }
        if (mToast != null) {
            // Cancelling before replacing keeps a burst of calls from showing toasts one after
            // another.
            mToast.cancel();
        }
        // Made with the application context, so the toast keeps no Activity.
        mToast = Toast.makeText(BaseApplication.getContext(), msg, duration);
        // -1 matches neither branch and leaves the system's default place. The bottom offset is 80
        // dp in pixels, for example 220 at density 2.75.
        if (gravity == Gravity.BOTTOM) {
            mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(BaseApplication.getContext(), 80));
        } else if (gravity == Gravity.CENTER) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }
}
