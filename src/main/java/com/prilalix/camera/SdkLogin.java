/*
 * Each SdkLogout call starts a new thread of its own, runs MNJni.Logout there, and then notifies
 * the listener; calls do not wait for one another.
 */
package com.prilalix.camera;

import RENVERA.MNJni;

/**
 * Signs the device SDK out. The work runs off the UI thread and the listener is told on that
 * thread, so callers post their UI work back themselves.
 */
public class SdkLogin {

    public interface OnSdkLogoutListener {
        void onSdklogoutSuc();
    }

    public void SdkLogout(final OnSdkLogoutListener listener) {
        new Thread(() -> {
            MNJni.Logout();
            // A null listener is allowed; the logout still runs, and the callback fires after
            // Logout returns, with no check of its outcome.
            if (listener != null) {
                listener.onSdklogoutSuc();
            }
        }).start();
    }
}
