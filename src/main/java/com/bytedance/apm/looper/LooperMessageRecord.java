/*
 * Holds what is captured for one looper message: tag, log text, wall, CPU and thread times, JSON
 * snapshots and stack traces.
 */
package com.bytedance.apm.looper;

import org.json.JSONObject;

final class LooperMessageRecord {
    public String messageTag;
    public String messageLog;
    /**
     * A value of -1 marks a time not yet set; the constructor overwrites startTime, so endTime
     * alone starts at -1.
     */
    public long startTime = -1;
    public long endTime = -1;
    public long wallTime;
    public long cpuTime;
    public long threadTime;
    public String threadName;
    public JSONObject extraJson;
    public JSONObject ioJson;
    public JSONObject memoryJson;
    public JSONObject cpuInfoJson;
    public StackTraceElement[] lastStackTrace;
    public StackTraceElement[] stackTrace;
    public boolean dropped = false;

    public String text;

    public LooperMessageRecord(long startTime, String text) {
        this.startTime = startTime;
        this.text = text;
    }
}
