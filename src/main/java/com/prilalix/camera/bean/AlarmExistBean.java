/*
 * Parses the calendar-marking answer: the BaseBean code and message plus one entry per day that
 * holds alarms.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the days in a range that hold alarms, each with whether one is unread.
 */
public class AlarmExistBean extends BaseBean {
    /**
     * Null when the answer has no list; days without alarms are absent rather than listed with 0.
     */
    private List<AlarmsForDatesBean> alarmsForDates;

    public List<AlarmsForDatesBean> getAlarmsForDates() {
        return alarmsForDates;
    }

    public void setAlarmsForDates(List<AlarmsForDatesBean> alarmsForDates) {
        this.alarmsForDates = alarmsForDates;
    }

    /**
     * date : the day, epoch milliseconds
     * unreadAlarmExist : 1 when the day holds an unread alarm
     */
    public static class AlarmsForDatesBean implements Serializable {
        private long date;
        private int unreadAlarmExist;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public int getUnreadAlarmExist() {
            return unreadAlarmExist;
        }

        public void setUnreadAlarmExist(int unreadAlarmExist) {
            this.unreadAlarmExist = unreadAlarmExist;
        }
    }
}
