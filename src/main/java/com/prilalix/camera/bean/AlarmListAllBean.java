/*
 * Holds one page of AlarmsBean entries under the key "alarms", null when the answer has none.
 */
package com.prilalix.camera.bean;

import java.util.List;

/**
 * Answer of the alarm list: one page of alarms.
 */
public class AlarmListAllBean extends BaseBean {
    private List<AlarmsBean> alarms;

    public List<AlarmsBean> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmsBean> alarms) {
        this.alarms = alarms;
    }
}
