/*
 * Holds one alarm row of the cloud list, filled by the JSON parser through its setters, with
 * device, channel, times, media addresses and read status. isSelect is the only field the list
 * screen sets itself, to mark rows during editing; all the others come from the answer.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * One cloud alarm (event) of a device, as the alarm list answers it. Times are epoch
 * milliseconds; the local times are "yyyy-MM-dd HH:mm:ss" strings of a clip played by record url.
 */
public class AlarmsBean implements Serializable {
    /**
     * Selection mark of the alarm list while editing; not part of the answer.
     */
    public boolean isSelect;

    private String alarmId;
    private String deviceSn;
    private String devName;
    private int channelNo;
    /**
     * Epoch milliseconds, like vStartTime and vEndTime.
     */
    private long alarmTime;
    private int alarmType;
    /**
     * A number here but text in AlarmTypeBean, so building a filter from an alarm needs a
     * conversion.
     */
    private int subAlarmType;
    private int status;
    private String personName;
    private String imageUrl;
    private String videoUrl;
    /**
     * Together with the local start and end strings, the address used to play the alarm's clip.
     */
    private String recordUrl;
    private long vStartTime;
    private long vEndTime;
    private String vStartLocalTime;
    private String vEndLocalTime;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getSubAlarmType() {
        return subAlarmType;
    }

    public void setSubAlarmType(int subAlarmType) {
        this.subAlarmType = subAlarmType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    /**
     * Accessors are named getVStartTime here but getvStartLocalTime below; the JSON parser matches
     * keys through these names, so renaming either pair can change which key fills the field.
     */
    public long getVStartTime() {
        return vStartTime;
    }

    public void setVStartTime(long vStartTime) {
        this.vStartTime = vStartTime;
    }

    public long getVEndTime() {
        return vEndTime;
    }

    public void setVEndTime(long vEndTime) {
        this.vEndTime = vEndTime;
    }

    public String getvStartLocalTime() {
        return vStartLocalTime;
    }

    public void setvStartLocalTime(String vStartLocalTime) {
        this.vStartLocalTime = vStartLocalTime;
    }

    public String getvEndLocalTime() {
        return vEndLocalTime;
    }

    public void setvEndLocalTime(String vEndLocalTime) {
        this.vEndLocalTime = vEndLocalTime;
    }
}
