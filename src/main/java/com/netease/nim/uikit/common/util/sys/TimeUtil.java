/*
 * Formats a message timestamp by comparing its calendar year and day of year with the current
 * time. Another year gives yyyy-MM-dd, another day of this year gives MM-dd, and today gives the
 * clock time.
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The time shown for a message: the hour today, else the date (with the year in other years). */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        // The abbreviate flag only matters for today's time: false adds seconds, so 14:05 becomes
        // 14:05:09. The two date patterns ignore the flag.
        return new SimpleDateFormat(abbreviate || !pattern.equals("HH:mm") ? pattern : "HH:mm:ss", Locale.CHINA)
                .format(new Date(milliseconds));
    }
}
