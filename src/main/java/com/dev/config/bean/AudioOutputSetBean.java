/*
 * Flat form of a volume setting: the channel and the volume sit side by side, with no params
 * wrapper and no result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Speaker volume to set on one channel.
 */
public class AudioOutputSetBean implements Serializable {
    private int channel;
    /**
     * Stored unchanged; no range is enforced here.
     */
    private int AudioOutputVolume;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getAudioOutputVolume() {
        return AudioOutputVolume;
    }

    public void setAudioOutputVolume(int AudioOutputVolume) {
        this.AudioOutputVolume = AudioOutputVolume;
    }
}
