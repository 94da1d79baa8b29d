/*
 * MCalendarView calls only onDayClick; the other two calls are not made by it.
 */
package com.prilalix.camera.widget.calendar;

/**
 * Told when a day of the MCalendarView is picked (month counts from 1), when the calendar
 * window closes, and when all days are asked for again.
 */
public interface OnDayClickLinstener {
    void onDayClick(int year, int month, int day);

    void onDayViewDismiss();

    void onAllDayClick();
}
