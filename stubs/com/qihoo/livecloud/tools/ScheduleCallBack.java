package com.qihoo.livecloud.tools;

/** Stand-in for the Qihoo schedule callback: event 4 is success with addresses, 5 is failure. */
public interface ScheduleCallBack {
    void scheduleState(int event, int extra, String sid, ServerAddrs serverAddrs);
}
