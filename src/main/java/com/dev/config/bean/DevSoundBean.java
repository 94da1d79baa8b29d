/*
 * Holds one channel's sound reply. The outer object carries the channel and result, and ParamsBean
 * carries two separate flags, one for silent mode and one for voice prompts.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Device sounds: silent mode and voice prompts.
 */
public class DevSoundBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading either flag.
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
         * The two flags are independent fields; nothing here keeps them consistent with each
         * other, so both may be true at once.
         */
        private boolean SilentMode;
        private boolean VoiceEnable;

        public boolean isSilentMode() {
            return SilentMode;
        }

        public void setSilentMode(boolean SilentMode) {
            this.SilentMode = SilentMode;
        }

        public boolean isVoiceEnable() {
            return VoiceEnable;
        }

        public void setVoiceEnable(boolean VoiceEnable) {
            this.VoiceEnable = VoiceEnable;
        }
    }
}
