/*
 * Orders AlarmsBean by clip start time, ascending.
 */
package com.prilalix.camera.utils;

import com.prilalix.camera.bean.AlarmsBean;

import java.util.Comparator;

/**
 * Earliest clip start first.
 */
public class AlarmsSmallComparator implements Comparator<AlarmsBean> {
    @Override
    public int compare(AlarmsBean a1, AlarmsBean a2) {
        // Natural argument order: 300 sorts before 500, and equal starts keep their order under a
        // stable sort such as Collections.sort.
        return Long.compare(a1.getVStartTime(), a2.getVStartTime());
    }
}
