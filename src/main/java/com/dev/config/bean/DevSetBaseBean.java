/*
 * Stores the outcome of one set request: the channel it applies to, a numeric code and a result
 * flag. Each defaults to 0 or false when never set.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * A device's answer to a setConfig request; for an NVR, one channel's answer.
 */
public class DevSetBaseBean implements Serializable {
    private int channel;
    /**
     * This class gives no meaning to particular code values; it only stores them.
     */
    private int code;
    private boolean result;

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

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
