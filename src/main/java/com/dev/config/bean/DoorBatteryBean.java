/*
 * Holds one channel's battery reply. The outer object carries the channel and result, and
 * ParamsBean carries the battery level and a charging flag.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * A doorbell's battery.
 */
public class DoorBatteryBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading the level.
     */
    private ParamsBean params;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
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
        /**
         * Stored as a plain int; no range or unit is enforced here.
         */
        private int Battery;
        /**
         * Independent of the level field; a full level and a true charging flag may both appear.
         */
        private boolean Charging;

        public int getBattery() {
            return Battery;
        }

        public void setBattery(int Battery) {
            this.Battery = Battery;
        }

        public boolean isCharging() {
            return Charging;
        }

        public void setCharging(boolean Charging) {
            this.Charging = Charging;
        }
    }
}
