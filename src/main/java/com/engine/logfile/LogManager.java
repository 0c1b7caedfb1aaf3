package com.engine.logfile;

/**
 * The log writer under its full name; it writes as LogManagerLite does.
 */
public class LogManager extends LogManagerLite {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }
}
