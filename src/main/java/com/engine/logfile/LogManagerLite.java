package com.engine.logfile;

import android.util.Log;

/**
 * The app's log writer: each line goes to the system log under its tag.
 */
public class LogManagerLite {
    private static final LogManagerLite INSTANCE = new LogManagerLite();

    public static LogManagerLite getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /** A line under the default tag. */
    public void b(String message) {
        log("LogManager", message);
    }

    /** A line under its tag. */
    public void f(String tag, String message) {
        log(tag, message);
    }

    public void c(String tag, String message) {
        log(tag, message);
    }

    public void e(String message) {
        log("LogManager", message);
    }

    public void g(String tag, String message) {
        log(tag, message);
    }

    public void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void logInfo(String message) {
        log("LogManager", message);
    }

    public void logEvent(String message) {
        log("LogManager", message);
    }

    public void logTagged(String tag, String message) {
        log(tag, message);
    }

    public void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public void writeLog(String line) {
        log("LogManager", line);
    }

    public void writeLog(String tag, String message) {
        log(tag, message);
    }

    /** The line that records a failed request: its url, parameters, errno and message. */
    public String buildRequestErrorLog(String url, Object params, int errno, String message) {
        return "request failed: " + url + " params=" + params + " errno=" + errno + " msg=" + message;
    }
}
