/*
 * Orders Record24Bean by the text of its start time, ascending.
 */
package com.prilalix.camera.utils;

import com.prilalix.camera.bean.Record24Bean;

import java.util.Comparator;

/**
 * Earliest start first; the "yyyy-MM-dd HH:mm:ss" texts sort as they read.
 */
public class AlarmsRecordlComparator implements Comparator<Record24Bean> {
    @Override
    public int compare(Record24Bean r1, Record24Bean r2) {
        // If a start time is null, String.valueOf gives "null", which sorts after any time
        // starting with a digit; the order is chronological only when every time uses the same
        // zero-padded pattern.
        return String.valueOf(r1.getStartTime()).compareTo(String.valueOf(r2.getStartTime()));
    }
}
