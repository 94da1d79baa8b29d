/*
 * Holds the rename outcome as DevSetBaseBean entries, one per channel, under one overall result;
 * it has the same shape as DevSetMoreBaseBean.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An NVR's answer to setting IPC names: one entry per channel.
 */
public class NVRIPCResultBean implements Serializable {
    private boolean result;
    /**
     * Null until set; each entry's own result and code tell whether that channel's rename
     * succeeded.
     */
    private List<DevSetBaseBean> params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DevSetBaseBean> getParams() {
        return params;
    }

    public void setParams(List<DevSetBaseBean> params) {
        this.params = params;
    }
}
