/*
 * Converts between date strings and epoch milliseconds. Each call builds a new SimpleDateFormat
 * from the caller's pattern, in the default time zone and locale.
 */
package com.prilalix.camera.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {

    public static long stringToSTime(String fotmat, String dateStr){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fotmat);
        // Stays -1 when parsing fails, a value that is also the valid time one millisecond before
        // the epoch.
        long stime = -1;
        try {
            stime = simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stime;
    }

    public static String sTimeToString(String fotmat, long stime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fotmat);
        Date date2 = new Date();
        date2.setTime(stime);
        return simpleDateFormat.format(date2);
    }
}
