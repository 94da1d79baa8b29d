/*
 * Converts a UTC time text to the phone's zone by parsing it with one formatter and formatting it
 * with another, both on the same pattern.
 */
package com.prilalix.camera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class UTCTime {

    /** Reads the text as UTC and writes it in the phone's zone, both in the given pattern. */
    public static String getLocalZoneTimeString(String utcTime, String pattern) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(pattern, Locale.getDefault());
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat local = new SimpleDateFormat(pattern, Locale.getDefault());
            local.setTimeZone(TimeZone.getDefault());
            return local.format(utc.parse(utcTime));
        } catch (ParseException | NullPointerException e) {
            // With "yyyy-MM-dd HH:mm:ss", 10:30:00 of a day read in a UTC+8 zone comes back as
            // 18:30:00 of that day; text that does not fit the pattern, or null, is returned
            // unchanged.
            return utcTime;
        }
    }
}
