/*
 * Groups several AudioOutputBean replies, one per channel, under one overall result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Speaker volume of the asked NVR channels.
 */
public class AudioOutputNvrBean implements Serializable {
    private boolean result;
    /**
     * Null until set; each entry carries its own channel number.
     */
    private List<AudioOutputBean> params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<AudioOutputBean> getParams() {
        return params;
    }

    public void setParams(List<AudioOutputBean> params) {
        this.params = params;
    }
}
