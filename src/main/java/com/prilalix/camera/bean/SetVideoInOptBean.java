package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Video input options of one channel, sent to a device.
 */
public class SetVideoInOptBean implements Serializable {
    private int channel;
    private boolean mirror;
    private boolean flip;
    private int dayNightColor;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public int getDayNightColor() {
        return dayNightColor;
    }

    public void setDayNightColor(int dayNightColor) {
        this.dayNightColor = dayNightColor;
    }
}
