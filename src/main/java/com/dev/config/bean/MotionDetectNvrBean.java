/*
 * Groups several MotionDetectBean replies, one per channel, under one overall result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Motion detection of the asked NVR channels.
 */
public class MotionDetectNvrBean implements Serializable {
    private boolean result;
    /**
     * Null until set; order and length come from the setter.
     */
    private List<MotionDetectBean> params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<MotionDetectBean> getParams() {
        return params;
    }

    public void setParams(List<MotionDetectBean> params) {
        this.params = params;
    }
}
