/*
 * Describes one alarm filter entry as a number type plus a text sub type; the extra String setter
 * lets a type that arrives as text be stored as its number.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * One alarm type filter: the alarm type with its sub type, sent in "alarmTypes".
 */
public class AlarmTypeBean implements Serializable {
    private int alarmType;
    private String subAlarmType;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getSubAlarmType() {
        return subAlarmType;
    }

    public void setSubAlarmType(String subAlarmType) {
        this.subAlarmType = subAlarmType;
    }

    /**
     * For a type that arrives as text, as in a push.
     */
    public void setAlarmType(String alarmType) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text; e.g. "3"
        // stores 3.
        this.alarmType = Integer.parseInt(alarmType);
    }
}
