/*
 * Computes day boundaries relative to a date in the phone's default time zone. Every method goes
 * through dayOf, which shifts the date by whole days and sets it to midnight; the others then move
 * that to the last second, format it with DateUtil, or take it from now.
 */
package com.prilalix.camera.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Day boundaries counted back from a date: 0 is that day, 1 the day before, -1 the day after.
 */
public class LocalVariable {

    /** 00:00:00 of the day that lies the given number of days before the date. */
    public static Date getDateBefore(Date date, int days) {
        Calendar c = dayOf(date, days);
        return c.getTime();
    }

    /** 23:59:59 of the day that lies the given number of days before the date. */
    public static Date getDateBeforeNight(Date date, int days) {
        Calendar c = dayOf(date, days);
        // Milliseconds stay 0 from dayOf, so the end is 23:59:59.000: with days 1 on a Wednesday
        // afternoon the result is Tuesday 23:59:59.000.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c.getTime();
    }

    /** "MM-dd" of the day that lies the given number of days before the date. */
    public static String getDateBeforeStr(Date date, int days) {
        return DateUtil.getStringDateByLong(getDateBefore(date, days).getTime(), DateUtil.DEFAULT_M_D_FORMAT);
    }

    /** 00:00 of yesterday, in milliseconds. */
    public static long getCutentBefore() {
        // Midnight at the start of yesterday in the phone's zone; for instance, called at 15:00 it
        // lies 39 hours back.
        return getDateBefore(new Date(), 1).getTime();
    }

    /** Now, in milliseconds. */
    public static long getCutent() {
        return System.currentTimeMillis();
    }

    private static Calendar dayOf(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries across month and year ends, so a shift of 3 days back from the 1st
        // of a month lands in the month before.
        c.add(Calendar.DAY_OF_MONTH, -days);
        // HOUR_OF_DAY is used rather than HOUR, so midnight is hour 0 whatever the AM or PM state.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
