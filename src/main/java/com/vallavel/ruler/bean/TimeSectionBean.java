/*
 * Mutable pair of long times, and nothing enforces that start precedes end; it is Serializable, so
 * instances can be written with Java serialization.
 */
package com.vallavel.ruler.bean;

import java.io.Serializable;

/**
 * A search range in epoch milliseconds.
 */
public class TimeSectionBean implements Serializable {
    private long startTime;
    private long endTime;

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
}
