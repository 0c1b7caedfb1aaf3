/*
 * Logging facade whose log and stack-trace methods all discard their input, with isDebug fixed at
 * false; only the timer keeps state.
 */
package com.bralefen.utils;

import app.logging.StringBuilderFactory;

import java.util.Hashtable;

/**
 * description：  空壳
 */
public class LivingLog {

    public static void e(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void wtf(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String tag, String msg, Throwable tr) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

    public static void logFile(String msg) {
    }

    //For debug
    public static void d(String tag, Object... tishi) {
    }

    public static void logFile(String tag, String msg) {
        d(tag, msg);
    }

    public static final void printStackTrace(String desc) {
    }

    public static final void printStackTrace(String desc, String tag) {
    }

    /**
     * Keys are the caller's key followed by the thread id, so "load" started on thread 12 is
     * stored as "load12" and must be ended on that thread.
     */
    private static final Hashtable<String, Long> sTable = new Hashtable<String, Long>();
    public static final void startTimer(String key) {
        sTable.put(StringBuilderFactory.create(key).append(Thread.currentThread().getId()).toString(), System.currentTimeMillis());
    }
    public static final long endTimer(String key) {
        Long time = sTable.remove(StringBuilderFactory.create(key).append(Thread.currentThread().getId()).toString());
        // Each start is consumed by one end; Long.MAX_VALUE means no matching startTimer ran on
        // this thread or it was already ended.
        return time == null ? Long.MAX_VALUE : (System.currentTimeMillis()  - time.longValue());
    }
    public static final void endTimerP(String tag, String key) {
        // Removes the timer entry, but passes the elapsed time to d, which discards it.
        d(tag, endTimer(key) + "");
    }

    public static boolean isDebug() {
        return false;
    }
}
