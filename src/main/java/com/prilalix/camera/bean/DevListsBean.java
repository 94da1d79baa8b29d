/*
 * Holds two separate lists of DevicesBean, the owned ones and the shared ones. The accessors store
 * and hand back the list objects themselves, not copies.
 */
package com.prilalix.camera.bean;

import com.prilalix.camera.base.DevicesBean;

import java.util.List;

/**
 * The user's own devices and the devices shared with the user.
 */
public class DevListsBean extends BaseBean {
    /**
     * Both lists stay null until set, so check them before iterating.
     */
    private List<DevicesBean> myDevices;
    private List<DevicesBean> shareDevices;

    public List<DevicesBean> getMyDevices() {
        return myDevices;
    }

    public void setMyDevices(List<DevicesBean> myDevices) {
        this.myDevices = myDevices;
    }

    public List<DevicesBean> getShareDevices() {
        return shareDevices;
    }

    public void setShareDevices(List<DevicesBean> shareDevices) {
        this.shareDevices = shareDevices;
    }
}
