/*
 * Holds one channel's reply about cloud alarm recording. The outer object carries the channel
 * number and a result flag, and the nested ParamsBean carries the recording switch and the record
 * time. A new bean starts with channel 0, result false and no params.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * Whether alarm videos go to the cloud, and how long they are.
 */
public class AlarmCloudRecordBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Stays null until setParams is called, so readers must check it before reading the switch or
     * the time.
     */
    private ParamsBean params;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Also Serializable, so the whole reply, nested part included, can be serialized in one piece.
     */
    public static class ParamsBean implements Serializable {
        private boolean MNAlarmCloudRecord;
        /**
         * Stored as a plain int; this class enforces no unit and no range.
         */
        private int RecordTime;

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
}
