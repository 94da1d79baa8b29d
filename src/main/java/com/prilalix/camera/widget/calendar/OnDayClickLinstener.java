package com.prilalix.camera.widget.calendar;

/**
 * Told when a day of the MCalendarView is picked (month counts from 1) and when the calendar
 * window closes.
 */
public interface OnDayClickLinstener {
    void onDayClick(int year, int month, int day);

    void onDayViewDismiss();

    void onAllDayClick();
}
