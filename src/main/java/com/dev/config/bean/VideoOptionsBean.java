/*
 * Holds one channel's image-option reply. Channel and result sit outside, and ParamsBean holds the
 * mirror and flip flags and a colour-mode number.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Image options: mirror, flip and day/night colour mode.
 */
public class VideoOptionsBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading any option.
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
         * Mirror and Flip are separate fields, so either, both or neither may be set.
         */
        private boolean Mirror;
        private boolean Flip;
        /**
         * An int mode value rather than a flag; this class gives no meaning to specific numbers.
         */
        private int DayNightColor;

        public boolean isMirror() {
            return Mirror;
        }

        public void setMirror(boolean Mirror) {
            this.Mirror = Mirror;
        }

        public boolean isFlip() {
            return Flip;
        }

        public void setFlip(boolean Flip) {
            this.Flip = Flip;
        }

        public int getDayNightColor() {
            return DayNightColor;
        }

        public void setDayNightColor(int DayNightColor) {
            this.DayNightColor = DayNightColor;
        }
    }
}
