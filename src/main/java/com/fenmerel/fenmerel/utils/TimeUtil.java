package com.fenmerel.fenmerel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the API's times, all in epoch seconds, in the device's time zone.
 */
public class TimeUtil {

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * News time, "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Match header time, "MM-dd HH:mm".
     */
    public static String getMatchInfoTime(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * Kick-off time of a match row, "HH:mm".
     */
    public static String getMatchTime(long time) {
        return format(time, "HH:mm");
    }

    /**
     * Whole minutes from ktime (start of the current half) until now; negative before it.
     */
    public static int getMatchLiveTime(int ktime) {
        return (int) ((System.currentTimeMillis() / 1000 - ktime) / 60);
    }

    /**
     * Issue day of the odds header, "MM-dd"; mtime is a numeric string.
     */
    public static String getMatchIssue(String mtime) {
        return format(Long.valueOf(mtime), "MM-dd");
    }

    /**
     * Time of the odds header, "HH:mm"; mtime is a numeric string.
     */
    public static String getIssueTime(String mtime) {
        return format(Long.valueOf(mtime), "HH:mm");
    }
}
