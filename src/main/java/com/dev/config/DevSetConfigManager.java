/*
 * Static one-way device commands that pass their arguments straight to the native SDK and return
 * nothing to the caller.
 */
package com.dev.config;

import RENVERA.MNJni;

import com.prilalix.camera.BaseApplication;

public class DevSetConfigManager {
    private static String TAG = DevSetConfigManager.class.getSimpleName();
    private static int timeOut = 6;

    /**
     * 设备固件升级
     */
    public static void upgradeFirmware(String sn, String pPkgUrl, long lPkgSize, String pszPkgMD5) {
        // Runs on the calling thread, unlike reboot and WLAN restore, which are queued on the
        // shared thread pool.
        MNJni.FirmwareUpgradeRequest(sn, pPkgUrl, lPkgSize, pszPkgMD5);
    }

    /**
     * 设备重启
     * @param sn
     */
    public static void rebootDevice(String sn) {
        BaseApplication.threadPool.execute(() -> {
            MNJni.SetDeviceReboot(sn);
        });
    }

    /**
     * 恢复设备WLan设置
     * @param sn
     */
    public static void restoreWLan(String sn) {
        BaseApplication.threadPool.execute(() -> {
            MNJni.SetDeviceRestoreWLan(sn);
        });
    }
}
