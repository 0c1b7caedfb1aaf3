/*
 * Base record for a captured stack trace, with timestamp, duration and process name filled in
 * through public fields.
 */
package com.bytedance.apm.exception.stack;

public abstract class StackTraceRecord {
    private final static int IGNORE_LINE_COUNT = 9;
    public long timestamp;
    public long duration;
    public String processName;
    public StackTraceElement[] stackTrace;

    public final String stackTraceToString() {
        StringBuilder sb = new StringBuilder();
        // Frames before index 9 are skipped, so a trace of 9 or fewer frames yields an empty
        // string; a null trace throws.
        for (int i = IGNORE_LINE_COUNT; i < stackTrace.length; ++i) {
            sb.append("\tat ").append(stackTrace[i].toString()).append("\n");
        }
        return sb.toString();
    }
}
