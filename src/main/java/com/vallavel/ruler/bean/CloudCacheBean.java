/*
 * Serializable holder pairing a count with a list of slots; nothing here keeps size equal to the
 * list's length, so callers set both.
 */
package com.vallavel.ruler.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ruler stretches of one day, as they are cached.
 */
public class CloudCacheBean implements Serializable {
    private int size;
    private List<TimeSlot> timeSlots;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
