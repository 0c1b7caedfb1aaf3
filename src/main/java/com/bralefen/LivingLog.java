/*
 * Logging facade whose log methods and printStackTrace overloads have empty bodies, and whose
 * isDebug returns false. It also offers a per-thread timer and helpers that turn stack traces into
 * strings. startTimer and endTimer share sTable, keyed by the tag plus the calling thread's id, so
 * a timer must be ended on the thread that started it.
 */
package com.bralefen;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

public class LivingLog {
    public static boolean isDebug(){
        return false;
    }

    public static void i(String tag, String message) {
    }
    
	public static void v(String tag, String message){
	}

	public static void d(String tag, String message){
    }

    public static void d(final String tag, final Object... args) {
    }

    public static void e(String tag, String message){
    	
    }

    public static void e(String tag, String message, Throwable tr){
    }

    public static void i(String tag, String message, Throwable tr) {
    }

    public static void wtf(String tag, String message){
	
    }
    
    /**
     * Hashtable is synchronized, so several threads can start and end timers at once; each entry
     * stays until endTimer removes it.
     */
    private static final Hashtable<String,Long> sTable = new Hashtable<String,Long>();

    public static final void startTimer(String tag) {
        sTable.put( new StringBuilder(tag)
                .append(Thread.currentThread().getId()).toString(), System.currentTimeMillis() );
    }

    public static final void endTimerP(String tag, String label)
    {
        d(tag, "" + endTimer(label));
    }

    public static final long endTimer(String tag) {
        Long before = sTable.remove(new StringBuilder(tag)
                .append(Thread.currentThread().getId()).toString());
        if( before == null )
        {
            // Long.MAX_VALUE marks a miss: this thread never started the timer, or already ended
            // it.
            return Long.MAX_VALUE;
        }
        return System.currentTimeMillis() - before;
    }

    public static final void printStackTrace(String tag)
    {
    }

    public static final void printStackTrace( String tag, String value )
    {
    }
    public static String getStackTrace() {
        String retStr = "";

        try {
            // A fresh exception captures the current call stack, so the text begins at this
            // method.
            retStr = getStackTrace(new RuntimeException());
        } catch (Exception ex) {
        }
        return retStr;
    }

    public static String getStackTrace(Exception ex) {
        if (ex == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer, true);
        ex.printStackTrace(pw);
        pw.flush();
        writer.flush();
        String log = writer.toString();
        return log;
    }
}
