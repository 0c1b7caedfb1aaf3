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
}
