/*
 * Holds one channel's video-standard reply, with channel and result outside and the standard as
 * text inside ParamsBean.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * The device's video standard (PAL or NTSC).
 */
public class DevStandardBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called.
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
         * Kept as free text; the class neither checks nor restricts the value, and it is null when
         * never set.
         */
        private String VideoStandard;

        public String getVideoStandard() {
            return VideoStandard;
        }

        public void setVideoStandard(String VideoStandard) {
            this.VideoStandard = VideoStandard;
        }
    }
}
