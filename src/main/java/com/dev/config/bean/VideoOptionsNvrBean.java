/*
 * Groups several VideoOptionsBean replies, one per channel, under one overall result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Image options of the asked NVR channels.
 */
public class VideoOptionsNvrBean implements Serializable {
    private boolean result;
    /**
     * Null until set; each entry keeps its own channel and result.
     */
    private List<VideoOptionsBean> params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<VideoOptionsBean> getParams() {
        return params;
    }

    public void setParams(List<VideoOptionsBean> params) {
        this.params = params;
    }
}
