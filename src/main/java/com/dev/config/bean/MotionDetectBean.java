/*
 * Holds one channel's motion-detection reply. Channel and result sit on the outer object, and
 * ParamsBean holds the switch and the sensitivity together.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Motion detection of a device, or of one NVR channel.
 */
public class MotionDetectBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading either value.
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
        private boolean MotionDetect;
        /**
         * A plain int with no range check. It is kept even when the switch is false, so the two
         * values move independently.
         */
        private int Sensitivity;

        public boolean isMotionDetect() {
            return MotionDetect;
        }

        public void setMotionDetect(boolean MotionDetect) {
            this.MotionDetect = MotionDetect;
        }

        public int getSensitivity() {
            return Sensitivity;
        }

        public void setSensitivity(int Sensitivity) {
            this.Sensitivity = Sensitivity;
        }
    }
}
