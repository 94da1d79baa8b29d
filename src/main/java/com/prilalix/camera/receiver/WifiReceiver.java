/*
 * Turns system Wi-Fi broadcasts into WifiResult events on the default EventBus. Network-state
 * broadcasts post a result marked open, with the connection flag and the SSID without quotes.
 * Wi-Fi on/off broadcasts post one marked not connected, with the open flag. Signal-strength
 * broadcasts are only logged.
 */
package com.prilalix.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.prilalix.camera.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class WifiReceiver extends BroadcastReceiver {
    private static final String TAG = "wifiReceiver";

    /**
     * Holds the last result built; each broadcast assigns a new instance instead of mutating the
     * old one, so a subscriber keeps its own copy.
     */
    WifiResult  wifiResult;
    @Override
    public void onReceive(Context context, Intent intent) {

        // 这个监听wifi的强度变化
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            LogUtil.i(TAG, "wifi信号强度变化");
        }

        //这个监听wifi连接状态的变化
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // A network-state broadcast implies Wi-Fi is on, so isOpen is set true up front.
            wifiResult  = new WifiResult();
            wifiResult.setOpen(true);
            //获取联网状态的NetWorkInfo对象
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            // States other than DISCONNECTED and CONNECTED, such as CONNECTING, still post a
            // result, with isConnected false and ssid null from the field defaults.
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED))
            {
                LogUtil.i(TAG,"wifi断开");
                wifiResult.setConnected(false);
                wifiResult.setSsid("");

            }
            else if (info.getState().equals(NetworkInfo.State.CONNECTED))
            {

                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                //获取当前wifi名称
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                wifiResult.setConnected(true);
                String ssid="";
                if(!TextUtils.isEmpty(wifiInfo.getSSID())){
                    // The platform reports SSIDs wrapped in double quotes, e.g. "\"Home\"" becomes
                    // Home; an empty SSID stays the empty string.
                    ssid=wifiInfo.getSSID().replace("\"","");
                }
                wifiResult.setSsid(ssid);
                LogUtil.i(TAG,"连接到网络 " + wifiInfo.getSSID());
            }
            EventBus.getDefault().post(wifiResult);

        }

        //这个监听wifi的打开与关闭，与wifi的连接无关
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
             // Toggling Wi-Fi says nothing about a connection, so isConnected is set false.
             wifiResult  = new WifiResult();
             wifiResult.setConnected(false);

            int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);
            // A missing extra counts as disabled. Transitional states such as ENABLING or
            // DISABLING match neither check and post isOpen false, the field default.
            if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                LogUtil.i(TAG, "系统关闭wifi");
                wifiResult.setOpen(false);
            } else if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
                LogUtil.i(TAG, "系统开启wifi");
                wifiResult.setOpen(true);
            }
            EventBus.getDefault().post(wifiResult);
        }

    }

    /**
     * Holder posted as the event payload. Being an inner, non-static class, each instance keeps a
     * reference to the receiver that built it.
     */
    public class WifiResult{
        private boolean isOpen; //是否打开
        private String ssid; //ssid

        public void setOpen(boolean open) {
            isOpen = open;
        }
        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getSsid() {
            return ssid;
        }

        public boolean isOpen() {
            return isOpen;
        }
        private boolean isConnected;

        public void setConnected(boolean connected) {
            isConnected = connected;
        }

        public boolean isConnected() {
            return isConnected;
        }

    }
}
