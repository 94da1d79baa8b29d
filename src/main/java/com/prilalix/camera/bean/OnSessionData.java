/*
 * Wraps a ParamsBean holding a channel number and a code; params is null until set, so it needs a
 * check before getCode().
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A session event of an NVR channel; code 1 means the channel has no camera.
 */
public class OnSessionData implements Serializable {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        private int channel;
        /**
         * An unset code is 0, not 1, so a fresh bean never reads as a channel without a camera.
         */
        private int code;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
