package com.engine.logfile;

/**
 * The app's log writer under the name the app's screens use; writeLog is log.
 */
public class LogManager extends LogManagerLite {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void writeLog(String tag, String message) {
        log(tag, message);
    }
}
