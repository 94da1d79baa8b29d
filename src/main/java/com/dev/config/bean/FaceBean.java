/*
 * Flat form of a face-detection setting: a channel and its switch, with no params wrapper and no
 * result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Face detection to set on one NVR channel.
 */
public class FaceBean implements Serializable {
    private int channel;
    private boolean FaceDetection;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isFaceDetection() {
        return FaceDetection;
    }

    public void setFaceDetection(boolean FaceDetection) {
        this.FaceDetection = FaceDetection;
    }
}
