/*
 * Carries a ring event as a type code plus the device serial, alarm id and alarm time; the last
 * three use the same names as PushInfoBean.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A doorbell call the device reports: type 1 is a call.
 */
public class RingEtsResponse implements Serializable {
    /**
     * Defaults to 0, so an unset response never counts as a call.
     */
    private int type;
    private String deviceSn;
    private String alarmId;
    private long alarmTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }
}
