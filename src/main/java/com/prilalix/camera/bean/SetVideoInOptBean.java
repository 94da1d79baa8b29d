/*
 * Holds a channel number, two booleans for mirror and flip and an int for day-night colour. The
 * fields keep capitalised names, while the setters take lowerCamel parameters and assign through
 * this.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Video input options of one channel, sent to a device under the names it reads them back by.
 */
public class SetVideoInOptBean implements Serializable {
    private int channel;
    private boolean Mirror;
    private boolean Flip;
    /**
     * An int with no range check, so any value passes.
     */
    private int DayNightColor;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isMirror() {
        return Mirror;
    }

    public void setMirror(boolean mirror) {
        this.Mirror = mirror;
    }

    public boolean isFlip() {
        return Flip;
    }

    public void setFlip(boolean flip) {
        this.Flip = flip;
    }

    public int getDayNightColor() {
        return DayNightColor;
    }

    public void setDayNightColor(int dayNightColor) {
        this.DayNightColor = dayNightColor;
    }
}
