/*
 * Groups several FaceDetectBean replies, one per channel, under one overall result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Face detection of the asked NVR channels.
 */
public class FaceDetectNvrBean implements Serializable {
    private boolean result;
    /**
     * Null until set; each entry keeps its own channel, code and result.
     */
    private List<FaceDetectBean> params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<FaceDetectBean> getParams() {
        return params;
    }

    public void setParams(List<FaceDetectBean> params) {
        this.params = params;
    }
}
