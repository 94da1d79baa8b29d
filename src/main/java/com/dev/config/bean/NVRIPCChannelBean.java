/*
 * Flat form of a rename: one channel number and the name to give it.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * An IPC name to set on one NVR channel.
 */
public class NVRIPCChannelBean implements Serializable {
    private int channel;
    /**
     * Null when never set; no length or character rule is checked here.
     */
    private String Name;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
