package com.yanzhenjie.permission;

// Stand-in for the unserved runtime-permission library: with(...).runtime().permission(...)
// .onGranted(...).onDenied(...).start() checks the permissions with Android's own API; the missing
// ones are asked for through PermissionActivity, and then onGranted (all granted) or onDenied (the
// list still denied) is called.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    /** Request waiting for PermissionActivity's answer. */
    private static Request sPending;

    public interface Action<T> {
        void onAction(T data);
    }

    public static Options with(Fragment fragment) {
        return new Options(fragment.getActivity());
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    /** Denied, and the system would no longer show the request (the user chose "don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, String permission) {
        Context context = fragment.getActivity();
        return context != null && !granted(context, permission)
                && !fragment.shouldShowRequestPermissionRationale(permission);
    }

    /** As above; only an Activity can tell, so any other context answers false. */
    public static boolean hasAlwaysDeniedPermission(Context context, String permission) {
        return context instanceof Activity && !granted(context, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    /**
     * Only the permission state counts here, whereas the library also checks the matching app-op,
     * so a permission whose op is switched off reads as denied there.
     */
    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Called by PermissionActivity once the user has answered. */
    static void onRequestFinished() {
        Request request = sPending;
        sPending = null;
        if (request != null) request.deliver();
    }

    public static class Options {
        private final Context mContext;

        Options(Context context) {
            mContext = context;
        }

        public Request runtime() {
            return new Request(mContext);
        }
    }

    public static class Request {
        private final Context mContext;
        private String[] mPermissions = new String[0];
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        Request(Context context) {
            mContext = context;
        }

        public Request permission(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            if (mContext == null) return;
            List<String> denied = denied();
            if (denied.isEmpty()) {
                deliver();
                return;
            }
            sPending = this;
            Intent intent = new Intent(mContext, PermissionActivity.class);
            intent.putExtra("permissions", denied.toArray(new String[0]));
            if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        private List<String> denied() {
            List<String> denied = new ArrayList<>();
            for (String p : mPermissions) {
                if (!granted(mContext, p)) denied.add(p);
            }
            return denied;
        }

        void deliver() {
            List<String> denied = denied();
            if (denied.isEmpty()) {
                if (mGranted != null) mGranted.onAction(new ArrayList<>(Arrays.asList(mPermissions)));
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }
}
