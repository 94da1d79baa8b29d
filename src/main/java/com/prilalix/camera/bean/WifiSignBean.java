/*
 * Wraps a reply as an id, a result flag and params holding a device serial, an IP address, a Wi-Fi
 * id, a signal value and a link mode. params is null until set, so every read of these needs a
 * null check, and the ints default to 0 when never set.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A device's base info reply: its network and Wi-Fi signal.
 */
public class WifiSignBean implements Serializable {
    private int id;
    private boolean result;
    private ParamsBean params;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        private String deviceSn;
        /**
         * Kept as a String, so both IPv4 and IPv6 text forms fit.
         */
        private String ipAddr;
        private String wifiId;
        /**
         * An int with no range check; this class fixes neither its scale nor its sign.
         */
        private int wifiSignal;
        private int linkMode;

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getIpAddr() {
            return ipAddr;
        }

        public void setIpAddr(String ipAddr) {
            this.ipAddr = ipAddr;
        }

        public String getWifiId() {
            return wifiId;
        }

        public void setWifiId(String wifiId) {
            this.wifiId = wifiId;
        }

        public int getWifiSignal() {
            return wifiSignal;
        }

        public void setWifiSignal(int wifiSignal) {
            this.wifiSignal = wifiSignal;
        }

        public int getLinkMode() {
            return linkMode;
        }

        public void setLinkMode(int linkMode) {
            this.linkMode = linkMode;
        }
    }
}
