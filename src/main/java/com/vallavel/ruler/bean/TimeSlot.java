/*
 * Serializable bean describing one bar on RulerView; the ruler reads only startTime and endTime,
 * and the other fields are carried for callers.
 */
package com.vallavel.ruler.bean;

import java.io.Serializable;

/**
 * One stretch on the time ruler: a cloud alarm, a 24-hour record or a card record.
 */
public class TimeSlot implements Serializable {
    private String id;
    private String sn;
    private int type;
    private int subType;
    /**
     * The accessor isIs24Record is the bean-style name for a boolean property called is24Record,
     * and serializers that follow bean naming see it under that name.
     */
    private boolean is24Record;
    private String videoUrl;
    /**
     * Epoch milliseconds. RulerView draws the slot from startTime's x to endTime's x and skips it
     * only when the whole stretch lies outside the visible two hours.
     */
    private long startTime;
    private long endTime;
    private long currentDayStartTimeMillis;
    private int number;
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean isIs24Record() {
        return is24Record;
    }

    public void setIs24Record(boolean is24Record) {
        this.is24Record = is24Record;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurrentDayStartTimeMillis() {
        return currentDayStartTimeMillis;
    }

    public void setCurrentDayStartTimeMillis(long currentDayStartTimeMillis) {
        this.currentDayStartTimeMillis = currentDayStartTimeMillis;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
