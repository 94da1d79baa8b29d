/*
 * Collects eight fields of an alarm push: text, device serial and type, alarm id, time and alarm
 * types, with plain accessors and no checks. The class is Serializable and its fields are Strings
 * and a long, so the whole object can be serialised as it is.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * The extra content of an alarm push, and what a notification hands on to the alarm screens.
 */
public class PushInfoBean implements Serializable {
    private String title;
    private String content;
    private String deviceSn;
    private String deviceType;
    private String alarmId;
    private long alarmTime;
    /**
     * Kept as Strings here, while DevpushConfigBean.PushListBean holds alarmType as an int and
     * subAlarmType as a list of Integer. Matching the two needs Integer.parseInt, which throws
     * NumberFormatException on null or non-digit text.
     */
    private String alarmType;
    private String subAlarmType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getSubAlarmType() {
        return subAlarmType;
    }

    public void setSubAlarmType(String subAlarmType) {
        this.subAlarmType = subAlarmType;
    }
}
