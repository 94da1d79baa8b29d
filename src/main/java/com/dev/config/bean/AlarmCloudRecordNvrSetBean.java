/*
 * Flat form of a cloud-recording setting: channel, switch and record time sit side by side, with
 * no nested params object and no result flag, unlike AlarmCloudRecordBean.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Cloud alarm recording to set on one channel.
 */
public class AlarmCloudRecordNvrSetBean implements Serializable {
    private int channel;
    private boolean MNAlarmCloudRecord;
    /**
     * Stored as given; no unit or range is checked here.
     */
    private int RecordTime;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isMNAlarmCloudRecord() {
        return MNAlarmCloudRecord;
    }

    public void setMNAlarmCloudRecord(boolean MNAlarmCloudRecord) {
        this.MNAlarmCloudRecord = MNAlarmCloudRecord;
    }

    public int getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(int RecordTime) {
        this.RecordTime = RecordTime;
    }
}
