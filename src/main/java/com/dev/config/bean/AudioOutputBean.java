/*
 * Holds one channel's volume reply. Channel and result sit on the outer object, and the volume
 * sits inside ParamsBean.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Speaker volume of a device.
 */
public class AudioOutputBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading the volume.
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
         * A plain int with no bounds check; the getter returns whatever the setter stored.
         */
        private int AudioOutputVolume;

        public int getAudioOutputVolume() {
            return AudioOutputVolume;
        }

        public void setAudioOutputVolume(int AudioOutputVolume) {
            this.AudioOutputVolume = AudioOutputVolume;
        }
    }
}
