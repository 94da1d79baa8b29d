/*
 * Converts between milliseconds, Date and text with SimpleDateFormat patterns, plus a few calendar
 * helpers. Each conversion builds its own formatter through getDateFormat. The parse methods turn
 * failures into null or 0 instead of throwing, so callers must check those results.
 */
package com.prilalix.camera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text in the phone's time zone.
 */
public class DateUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    public static final String DEFAULT_TIMEHM_FORMAT = "HH:mm";
    public static final String DEFAULT_M_D_FORMAT = "MM-dd";
    public static final String DEFAULT_Y_M_D_H_M_FORMAT = "yyyy-MM-dd HH:mm";
    /** Used in file names: 20240131235959. */
    public static final String DEFAULT_DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    /** Used for day folders and for firmware versions without dashes: 20240131. */
    public static final String DEFAULT_YOURMMDD = "yyyyMMdd";

    /**
     * Indexed by Calendar.MONTH, hence 0 for January; the names are English whatever the phone's
     * language.
     */
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * Returns a new formatter on every call, because SimpleDateFormat keeps mutable state and one
     * shared instance would give wrong results under concurrent use; it uses the default locale
     * and time zone.
     */
    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String getStringDateByLong(long time) {
        return getStringDateByLong(time, DEFAULT_FORMAT);
    }

    /**
     * Example: 0 with DEFAULT_FORMAT gives the epoch in the phone's zone, which reads "1970-01-01
     * 00:00:00" only when that zone is UTC.
     */
    public static String getStringDateByLong(long time, String pattern) {
        return getDateFormat(pattern).format(new Date(time));
    }

    public static String getCurrentStringDate(String pattern) {
        return getStringDateByLong(System.currentTimeMillis(), pattern);
    }

    /**
     * Reads a firmware version as a day: "2024-01-31" (and "2024-01-31-V2") with DEFAULT_DATE_FORMAT,
     * "20240131" with DEFAULT_YOURMMDD.
     */
    public static Date convertString2Date(String text) {
        // Any dash picks the dashed pattern. A null text picks DEFAULT_YOURMMDD and then fails in
        // parse, so the result is null.
        return convertString2Date(text, text != null && text.contains("-") ? DEFAULT_DATE_FORMAT : DEFAULT_YOURMMDD);
    }

    /** Null when the text does not match the pattern. */
    public static Date convertString2Date(String text, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over:
            // "2024-02-30" reads as 1 March.
            return getDateFormat(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            LogUtil.i("DateUtil", "convertString2Date " + text + " : " + e.getMessage());
            return null;
        }
    }

    /** Milliseconds of the text, 0 when it does not match the pattern. */
    public static long convertString2Time(String text, String pattern) {
        Date date = convertString2Date(text, pattern);
        // A failure and the epoch instant both give 0.
        return date == null ? 0 : date.getTime();
    }

    /** Joins "yyyy-MM-dd" and "HH:mm:ss" and returns the milliseconds. */
    public static long parseTime2Long(String ymd, String hms) {
        // Example: "2024-01-31" and "23:59:59" become "2024-01-31 23:59:59", parsed in the phone's
        // zone.
        return convertString2Time(ymd + " " + hms, DEFAULT_FORMAT);
    }

    /** month is 1-based, as a date picker reports it. */
    public static long transTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the fields taken from the current time, notably the milliseconds, so the
        // result is exact to the second and repeatable.
        calendar.clear();
        // Example: (2024, 1, 31, 0, 0, 0) sets Calendar month 0, which is 31 January; the lenient
        // Calendar rolls month 13 into January of the next year.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /** English month name for a Calendar.MONTH value (0 is January). */
    public static String getMonthByNo(int month) {
        // month must be 0 to 11; any other value throws ArrayIndexOutOfBoundsException.
        return MONTHS[month];
    }

    /** Whole days from now to the end of the current month. */
    public static long DistanceEndOfMonth() {
        Calendar now = Calendar.getInstance();
        // Counts calendar days and ignores the time of day: on 31 January it gives 0, and on 10
        // February of a leap year it gives 29 − 10 = 19.
        return now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH);
    }
}
