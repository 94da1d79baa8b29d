/*
 * Groups several AlarmCloudRecordBean replies under one overall result flag; each entry keeps its
 * own channel number and result.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cloud alarm recording of the asked NVR channels.
 */
public class AlarmCloudRecordNvrBean implements Serializable {
    private boolean result;
    /**
     * Null until set; its order and length are whatever the setter received.
     */
    private List<AlarmCloudRecordBean> params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<AlarmCloudRecordBean> getParams() {
        return params;
    }

    public void setParams(List<AlarmCloudRecordBean> params) {
        this.params = params;
    }
}
