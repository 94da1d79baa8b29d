/*
 * Flat form of one channel's motion setting. Its switch and sensitivity mirror
 * MotionDetectBean.ParamsBean, but they sit beside the channel with no result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Motion detection to set on one NVR channel.
 */
public class MotionDetect implements Serializable {
    private int channel;
    /**
     * This field has the same name as its class; Java keeps the two apart, and the accessors are
     * isMotionDetect and setMotionDetect.
     */
    private boolean MotionDetect;
    /**
     * Stored as given; no range is enforced here.
     */
    private int Sensitivity;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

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
