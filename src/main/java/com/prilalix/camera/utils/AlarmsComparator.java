/*
 * Orders AlarmsBean by alarm time, descending.
 */
package com.prilalix.camera.utils;

import com.prilalix.camera.bean.AlarmsBean;

import java.util.Comparator;

/**
 * Newest alarm first.
 */
public class AlarmsComparator implements Comparator<AlarmsBean> {
    @Override
    public int compare(AlarmsBean a1, AlarmsBean a2) {
        // Swapping the arguments gives the descending order, and Long.compare avoids the overflow
        // that subtracting and casting to int could hit; times 200 and 100 put 200 first.
        return Long.compare(a2.getAlarmTime(), a1.getAlarmTime());
    }
}
