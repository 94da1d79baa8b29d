/*
 * Groups several AlarmTimeRecordBean replies under one overall result flag; each entry keeps its
 * own channel and result.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TF-card recording mode of the asked NVR channels.
 */
public class AlarmTimeRecordNvrBean implements Serializable {
    private boolean result;
    /**
     * Null until set; order and length come from the setter.
     */
    private List<AlarmTimeRecordBean> params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<AlarmTimeRecordBean> getParams() {
        return params;
    }

    public void setParams(List<AlarmTimeRecordBean> params) {
        this.params = params;
    }
}
