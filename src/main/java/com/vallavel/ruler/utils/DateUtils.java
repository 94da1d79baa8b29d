/*
 * Converts instants to local day bounds and texts, using Calendar and SimpleDateFormat with the
 * device's default time zone and locale. The string forms parse the text, reuse the long forms and
 * format the result back.
 */
package com.vallavel.ruler.utils;

import com.prilalix.camera.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day bounds and texts of the time ruler, in the app's DateUtil formats.
 */
public class DateUtils {

    /**
     * 00:00:00.000 of the day holding time.
     */
    public static long getTodayStart(long time) {
        // Clearing hour, minute, second and millisecond on a default-zone calendar leaves local
        // midnight of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 23:59:59.999 of the day holding time.
     */
    public static long getTodayEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStart(time));
        // Adding a calendar day rather than 24 hours keeps the bound right on days of 23 or 25
        // hours; subtracting 1 ms gives the last millisecond before the next midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * The start of the day of a time text in format, as text in the same format, e.g.
     * "2024-01-31 08:05:00" gives "2024-01-31 00:00:00". An unreadable text is returned unchanged.
     */
    public static String getTodayStart(String time, String format) {
        // Parsing and formatting with the same pattern keep input and output in one form; fields
        // the pattern lacks, such as milliseconds, drop out.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return dateFormat.format(new Date(getTodayStart(dateFormat.parse(time).getTime())));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The end of the day of a time text in format, e.g. "2024-01-31 08:05:00" gives
     * "2024-01-31 23:59:59". An unreadable text is returned unchanged.
     */
    public static String getTodayEnd(String time, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return dateFormat.format(new Date(getTodayEnd(dateFormat.parse(time).getTime())));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Date and time, e.g. "2024-01-31 08:05:00".
     */
    public static String getDateTime(long time) {
        return new SimpleDateFormat(DateUtil.DEFAULT_FORMAT, Locale.getDefault()).format(new Date(time));
    }

    /**
     * The day only, e.g. "2024-01-31".
     */
    public static String getDateByCurrentTiem(long time) {
        // This text matches the TFCacheBean storage keys because both come from this method.
        return new SimpleDateFormat(DateUtil.DEFAULT_DATE_FORMAT, Locale.getDefault()).format(new Date(time));
    }
}
