package com.yufan.wifi.cfg.utils;

// Stand-in for the unserved YuFan Wi-Fi setup library's helpers: reads and changes this phone's Wi-Fi
// through Android's own WifiManager and ConnectivityManager.

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEP = 1;
    public static final int TYPE_WPA = 2;

    /** Network id that connect2Wifi last added (the sensor's own network), or -1. */
    private static int sAddedNetId = -1;

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Wi-Fi is switched on. */
    public static boolean isWiFiActive(Context context) {
        WifiManager wm = wifiManager(context);
        return wm != null && wm.isWifiEnabled();
    }

    /** The phone is connected to a Wi-Fi network. */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** Asks for a new scan and returns the latest results (never null). */
    public static List<ScanResult> getScanWifiInfo(Context context) {
        WifiManager wm = wifiManager(context);
        if (wm == null) return new ArrayList<>();
        wm.startScan();
        List<ScanResult> results = wm.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /** Security of a scanned network: TYPE_WEP, TYPE_WPA or TYPE_NONE (open). */
    public static int getType(ScanResult scanResult) {
        String caps = scanResult.capabilities == null ? "" : scanResult.capabilities;
        if (caps.contains("WEP")) return TYPE_WEP;
        if (caps.contains("PSK") || caps.contains("WPA") || caps.contains("SAE")) return TYPE_WPA;
        return TYPE_NONE;
    }

    /** A configuration for joining ssid with password, for the given security type. */
    public static WifiConfiguration createWifiConfiguration(Context context, String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == TYPE_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == TYPE_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /** Adds the network and switches to it; false when the system refused it. */
    public static boolean connect2Wifi(Context context, WifiConfiguration configuration) {
        WifiManager wm = wifiManager(context);
        if (wm == null) return false;
        int netId = wm.addNetwork(configuration);
        if (netId == -1) return false;
        sAddedNetId = netId;
        return wm.enableNetwork(netId, true);
    }

    /** Forgets the network that connect2Wifi added, if any. */
    public static void removeSensorWifi(Context context) {
        WifiManager wm = wifiManager(context);
        if (wm == null || sAddedNetId == -1) return;
        wm.removeNetwork(sAddedNetId);
        sAddedNetId = -1;
    }
}
