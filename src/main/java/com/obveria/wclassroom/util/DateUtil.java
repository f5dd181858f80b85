package com.obveria.wclassroom.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in the forms the server and the screens use.
 */
public class DateUtil {

    /**
     * Comment time, e.g. "2024-05-01 09:30".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Milliseconds of a server time "yyyy-MM-dd HH:mm:ss"; 0 when it cannot be parsed.
     */
    public static long string2Long(String time) {
        return dateLongTimeStamp(time);
    }

    /**
     * Label form, e.g. "2024年05月01日 09:30:00". Seconds are always 00.
     */
    public static String dateToStrLong(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:00").format(date);
    }

    /**
     * Form sent to the server as beginTime, e.g. "2024-05-01 09:30:00". Seconds are always 00, so
     * the time is whole minutes.
     */
    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(date);
    }

    /**
     * Parses the dateToString form back to milliseconds; 0 when parsing fails.
     */
    public static long dateLongTimeStamp(String time) {
        long millis = 0;
        try {
            millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }
}
