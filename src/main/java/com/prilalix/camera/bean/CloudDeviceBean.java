/*
 * Wraps a device list answer: BaseBean code and message plus DevicesBean entries under "devices".
 */
package com.prilalix.camera.bean;

import com.prilalix.camera.base.DevicesBean;

import java.util.List;

/**
 * Answer of a list of devices.
 */
public class CloudDeviceBean extends BaseBean {
    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }
}
