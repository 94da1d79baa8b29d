/*
 * Orders ruler TimeSlots by start time, descending.
 */
package com.prilalix.camera.utils;

import com.vallavel.ruler.bean.TimeSlot;

import java.util.Comparator;

/**
 * Latest slot start first.
 */
public class AlarmsRulerSmallComparator implements Comparator<TimeSlot> {
    @Override
    public int compare(TimeSlot s1, TimeSlot s2) {
        // Putting s2 before s1 reverses the natural order; starts 500 and 300 put 500 first.
        return Long.compare(s2.getStartTime(), s1.getStartTime());
    }
}
