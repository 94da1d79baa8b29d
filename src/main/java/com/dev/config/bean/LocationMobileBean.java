/*
 * Holds one channel's motion-tracking reply, with channel and result outside and the tracking
 * switch inside ParamsBean.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Whether the camera follows motion.
 */
public class LocationMobileBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading the switch.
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
         * False when never set, so an unset reply reads as tracking off.
         */
        private boolean MotionTrack;

        public boolean isMotionTrack() {
            return MotionTrack;
        }

        public void setMotionTrack(boolean MotionTrack) {
            this.MotionTrack = MotionTrack;
        }
    }
}
