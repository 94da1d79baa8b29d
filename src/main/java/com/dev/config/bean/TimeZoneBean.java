/*
 * Holds one channel's time-zone reply, with channel and result outside and the zone number inside
 * ParamsBean.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Time zone index.
 */
public class TimeZoneBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading the zone.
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
         * Stored as a plain int; the class does not map it to an hour or minute offset.
         */
        private int TimeZone;

        public int getTimeZone() {
            return TimeZone;
        }

        public void setTimeZone(int TimeZone) {
            this.TimeZone = TimeZone;
        }
    }
}
