/*
 * Carries whether a queried device is online, beside the common code and message.
 */
package com.prilalix.camera.bean;

/**
 * Answer of a device's state: online 1 when it is online.
 */
public class DevInfoStateBean extends BaseBean {
    private int online;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
