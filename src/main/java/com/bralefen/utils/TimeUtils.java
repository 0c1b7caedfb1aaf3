package com.bralefen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for display.
 */
public class TimeUtils {

    /** Milliseconds as minutes and seconds, "mm:ss": 125000 gives "02:05". */
    public static String formatTime_MS(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as hours, minutes and seconds, "HH:mm:ss": 3725000 gives "01:02:05". */
    public static String formatTime_HMS(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Milliseconds since the epoch in the given SimpleDateFormat pattern, in local time. */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Today's date in local time, "yyyyMMdd" (a key for what happens once a day). */
    public static String getTodayTime() {
        return formatTime(System.currentTimeMillis(), "yyyyMMdd");
    }

    /**
     * Whole days from the date ("yyyy-MM-dd HH:mm:ss", e.g. a registration time) to now, counted
     * by calendar day in local time; 0 when the date is missing or unreadable.
     */
    public static int differentDaysByDate(String date) {
        if (date == null) {
            return 0;
        }
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date from = day.parse(date);
            Date to = day.parse(day.format(new Date()));
            return (int) Math.round((to.getTime() - from.getTime()) / 86400000.0);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
