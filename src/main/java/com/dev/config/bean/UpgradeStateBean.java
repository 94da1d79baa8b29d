/*
 * Holds one channel's upgrade reply. Channel and result sit outside, and ParamsBean pairs a state
 * text with a progress number.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Firmware upgrade state and progress.
 */
public class UpgradeStateBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called; check before reading the state or progress.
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
         * Free text, null when never set; no allowed values are checked.
         */
        private String state;
        /**
         * A plain int stored as given, with no range enforced here.
         */
        private int progress;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
