/*
 * Mirrors debug and error messages to logcat and appends them to a text file under external
 * storage, all gated by the static enabled flag. writeLog opens one append-mode PrintStream the
 * first time it is needed, names the file from the day and the process id, then reuses that stream
 * and the shared date and builder objects for each line. It is synchronized because those objects
 * are shared. When a write fails, the stream is closed and set to null, so the next call reopens
 * it.
 */
package com.norbelix.mobile.lbs.location.hotspot;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志帮助类
 */
public final class HotspotLog {
	/**
	 * Master switch. While false, logDebug, logError and writeLog return at once without touching
	 * logcat or the file.
	 */
	public static boolean enabled = false;
	
	public static String logDir;
	public static PrintStream logStream;
	public static SimpleDateFormat dateFormat;
	public static Date logDate;
	public static StringBuilder logBuilder;
	
	static {
		logDir = Environment.getExternalStorageDirectory().getPath() + "";
		dateFormat = new SimpleDateFormat("");
		logDate = new Date();
		logBuilder = new StringBuilder();
	}
	
	public static void logDebug(String message) {
		if(enabled){
			Log.d("qhlocation", message);
			writeLog("", "qhlocation", message);
		}
	}
	
	public static void logError(String message) {
		if (enabled) {
			Log.e("qhlocation", message);
			writeLog("", "qhlocation", message);
		}
	}
	
	public synchronized static void writeLog(String prefix, String tag, String message) {
		if (!enabled) {
			return;
		}
		try {
			
			String pid= Long.toString(android.os.Process.myPid());
			logDate.setTime(System.currentTimeMillis());
			String timestamp= dateFormat.format(logDate);
			// The stream stays open for the life of the process; only an exception in the block
			// below closes it and sets it back to null.
			if ( logStream == null ){
				File dirObj= new File(logDir);
				if(!dirObj.exists()) {
					dirObj.mkdir();
				}
				SimpleDateFormat dayFormat = new SimpleDateFormat("");
				String dateStr = dayFormat.format(logDate);
				String fileName= "log" + dateStr + "_" + pid + ".txt";
				// The true argument opens in append mode, so reopening after a failure adds to the
				// same file instead of truncating it.
				logStream = new PrintStream(new FileOutputStream(new File(logDir, fileName),true));
			}
			// The shared builder is cleared and reused rather than reallocated; this relies on the
			// method being synchronized so two threads never fill it at once.
			logBuilder.setLength(0);
			logBuilder.append(timestamp).append(" ")
					.append(prefix)
					.append("[").append(tag).append("]")
					.append("[").append(pid).append("]")
					.append(" ").append(message);
			String content = logBuilder.toString();
			logStream.println(content);
			logStream.flush();
		} catch (Exception e) {
			try {
				e.printStackTrace();
				if ( logStream != null ) {
					logStream.close();
					logStream = null;
				}
			} catch (Exception ignored) {
				
			}
		}
	}
}
