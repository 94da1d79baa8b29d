/*
 * Flat form of a recording-mode setting: a channel and its all-day flag, with no params wrapper
 * and no result flag.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * TF-card recording mode to set on one channel.
 */
public class SetAlarmRecordBean implements Serializable {
    private int channel;
    /**
     * False unless set, so a bean that was never filled in sends false.
     */
    private boolean AllDayRecord;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isAllDayRecord() {
        return AllDayRecord;
    }

    public void setAllDayRecord(boolean AllDayRecord) {
        this.AllDayRecord = AllDayRecord;
    }
}
