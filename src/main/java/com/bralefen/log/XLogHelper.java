/*
 * Wraps the native xlog appender. The constructor loads the native libraries and sets the log
 * directory, and the setters adjust retention days, file prefix and directory. init opens the
 * appender once with those values and installs it as the Log implementation. Settings changed
 * after init only apply after appenderClose and a new init.
 */
package com.bralefen.log;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.e_2;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.util.HashMap;

public class XLogHelper {
	private String cachePath;
	private String xlogPath;
	// 日志文件保留时间
	private int cacheDay = 15;
	private String logNameprefix = "log";

	@SuppressLint("StaticFieldLeak")
    private HashMap<String, String> hashMap;
	public Xlog mXlog;


	/**
	 * The native libraries must load before any Xlog call; by default the directory name reuses
	 * the prefix "log".
	 */
	public XLogHelper(String path) {
		System.loadLibrary("marsxlog");
		System.loadLibrary("c++_shared");
		xlogPath = path;
		setLogFileName(logNameprefix);
	}

	public void appenderClose() {
		if (mXlog != null) {
			Log.appenderClose();
			mXlog = null;
		}

	}

	/**
	 * Entries with an empty tag or value are dropped. The rest are written at info level with the
	 * process id, the calling thread id and the main thread id.
	 */
	public void collectLog(String tagname, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		if (TextUtils.isEmpty(tagname)) {
			return;
		}
		Xlog.logWrite2(Log.LEVEL_INFO, tagname, "", "",
				0, android.os.Process.myPid(),
				Thread.currentThread().getId(), Looper.getMainLooper()
				.getThread().getId(), value);
	}

	public void init() {
		if (mXlog == null) {
			mXlog = new Xlog();
			Xlog.setConsoleLogOpen(false);
			Xlog.appenderOpen(1, 0, "", cachePath,
					logNameprefix, cacheDay, "9a1e5b79c01b0fa32e8ed0a6df542f4d67e79a996ed136a27cf2978d2fdf59c92ef986b63a69b014c6610cdb3af6bc12c6bb9287be806630fc25683906cce588");
			Log.setLogImp(mXlog);
		}
	}

	public void setCacheDay(int day) {
		cacheDay = day;

	}

	public void setLogFileName(String dirname) {
		cachePath = e_2.a(new StringBuilder(), xlogPath, "/",
				dirname);
	}

	public void setLogNamePrefix(String prefix) {
		logNameprefix = prefix;

	}

}
