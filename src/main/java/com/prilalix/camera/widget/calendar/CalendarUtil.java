/*
 * Turns a year, month and day into the string that MCalendarView looks up in its alarm map.
 */
package com.prilalix.camera.widget.calendar;

import com.prilalix.camera.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day keys of the calendar, in DateUtil.DEFAULT_DATE_FORMAT, the format the alarm-day maps use.
 */
public class CalendarUtil {

    /**
     * month counts from 1.
     */
    public static String getTimeKey(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so the key does not depend on when it is made; an
        // out-of-range day rolls over, for example February 30 gives a March key.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return new SimpleDateFormat(DateUtil.DEFAULT_DATE_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }
}
