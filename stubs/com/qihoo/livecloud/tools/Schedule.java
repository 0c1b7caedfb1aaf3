package com.qihoo.livecloud.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Qihoo stream scheduler (it asks the vendor's schedule service for a play
 * address, which can't be had). A stream given as a full URL needs no scheduling; a bare stream
 * name does, and its scheduling fails (event 5) since no schedule service is reachable.
 */
public class Schedule {

    public static boolean scheduleIsNecessary(String sn) {
        return sn != null && !sn.contains("://");
    }

    public static void scheduleDoscheduling(String sessionId, String scheduleUrl, int delaySecond, String a, Object b,
                                            int c, int d, Object e, Object f, String sign, String encodeType,
                                            String definition, String streamType, final ScheduleCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.scheduleState(5, 0, sessionId, null);
            }
        });
    }

    public static void scheduleDestroy(String sessionId) {
    }
}
