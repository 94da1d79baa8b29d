/*
 * Carries a device's serial, its bind state and vn, as the device reports them while it is being
 * added.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A bind request the device reports while it is added.
 */
public class BindDevBeean implements Serializable {
    private String deviceSn;
    private int bindState;
    private String vn;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }
}
