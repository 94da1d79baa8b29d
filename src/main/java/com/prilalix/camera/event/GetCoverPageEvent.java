package com.prilalix.camera.event;

/**
 * EventBus message asking the home screen to fetch a new cover picture of the device sn.
 */
public class GetCoverPageEvent {
    private String sn;
    private String type;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
