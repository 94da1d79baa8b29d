/*
 * Wraps one device's info answer around a single DevicesBean under "device".
 */
package com.prilalix.camera.bean;

import com.prilalix.camera.base.DevicesBean;

/**
 * Answer of one device's info.
 */
public class DevInfomationBean extends BaseBean {
    private DevicesBean device;

    public DevicesBean getDevice() {
        return device;
    }

    public void setDevice(DevicesBean device) {
        this.device = device;
    }
}
