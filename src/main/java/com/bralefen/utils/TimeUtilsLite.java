/*
 * Turns the gap between two millisecond timestamps into a relative phrase from string resources,
 * and once the gap reaches a day, or is well below zero, falls back to a formatted absolute time.
 */
package com.bralefen.utils;

import com.google.android.material.datepicker.a_2;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class TimeUtilsLite {

    public static String getIntervalTimeStr(long fromDate, long toDate) {
        long To = fromDate;
        String timeStr = "";
        int hour = 1000 * 60 * 60;
        int minuts = 1000 * 60;
        int sec = 1000;
        long defaultMin = 0;

        long requiredTime = toDate - fromDate;
        long slsec = requiredTime / 1000L;// 秒
        // Gaps of 0-9 s read as "just now", and 10-59 s give a seconds count, so 45,000 ms gives
        // 45.
        if (slsec < 10 && slsec >= 0) {
            timeStr = StringUtilsLite.getString(R.string.utils_just_now);
        } else if (slsec < 60 && slsec > 0) {
            int remainsec = (int) ((requiredTime % minuts) / sec);
            timeStr = StringUtilsLite.getString(R.string.utils_second_before, remainsec);
        } else if (requiredTime / 60000 < 60 && requiredTime / 60000 > 0) {
            int remainMin = (int) ((requiredTime % hour) / minuts);
            timeStr = StringUtilsLite.getString(R.string.utils_min_before, remainMin);
        } else if (requiredTime / 3600000 < 24 && requiredTime / 3600000 >= 0) {
            timeStr = StringUtilsLite.getString(R.string.utils_hour_before, (int) (requiredTime / 3600000));
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ParsePosition pos = new ParsePosition(0);
            // A fromDate of 0 makes toDate the timestamp that is formatted; otherwise fromDate is
            // formatted.
            if (To == defaultMin) {
                timeStr = a_2.a(toDate, df);
            } else {
                timeStr = a_2.a(fromDate, df);
            }
        }
        return timeStr;

    }
}
