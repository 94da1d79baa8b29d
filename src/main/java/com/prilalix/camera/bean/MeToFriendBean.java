/*
 * Offers only a getter for the device list, which stays null unless filled by reflection.
 */
package com.prilalix.camera.bean;

import com.prilalix.camera.base.DevicesBean;

import java.util.List;

/**
 * Answer of the devices the user shares.
 */
public class MeToFriendBean extends BaseBean {
    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() {
        return devices;
    }
}
