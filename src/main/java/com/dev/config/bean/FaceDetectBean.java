/*
 * Holds one channel's face-detection reply. Unlike most of the single-channel beans, it also
 * carries a numeric code beside the result flag, and the switch itself sits inside ParamsBean.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Face detection of a device, or of one NVR channel.
 */
public class FaceDetectBean implements Serializable {
    private int channel;
    /**
     * Defaults to 0 when absent; this class gives no meaning to particular values.
     */
    private int code;
    private boolean result;
    /**
     * Null until setParams is called; check before reading the switch.
     */
    private ParamsBean params;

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

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        private boolean FaceDetection;

        public boolean isFaceDetection() {
            return FaceDetection;
        }

        public void setFaceDetection(boolean FaceDetection) {
            this.FaceDetection = FaceDetection;
        }
    }
}
