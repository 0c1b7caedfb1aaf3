package com.bralefen.utils;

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
}
