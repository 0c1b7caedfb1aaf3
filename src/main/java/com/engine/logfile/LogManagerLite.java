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

    /** The instance under its short name. */
    public static LogManagerLite h() {
        return INSTANCE;
    }

    /** A line under the default tag. */
    public void b(String message) {
        log("LogManager", message);
    }

    /** A line under its tag. */
    public void f(String tag, String message) {
        log(tag, message);
    }
}
