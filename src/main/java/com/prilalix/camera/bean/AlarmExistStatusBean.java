/*
 * Carries the single flag for the user's unread-alarm badge, on top of the common code and
 * message.
 */
package com.prilalix.camera.bean;

/**
 * Answer of whether the user has unread alarms (unreadAlarmExist 1) or not (0).
 */
public class AlarmExistStatusBean extends BaseBean {
    private int unreadAlarmExist;

    public int getUnreadAlarmExist() {
        return unreadAlarmExist;
    }

    public void setUnreadAlarmExist(int unreadAlarmExist) {
        this.unreadAlarmExist = unreadAlarmExist;
    }
}
