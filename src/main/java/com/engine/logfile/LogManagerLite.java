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
}
