/*
 * Sets up xCrash with a log directory path and two UploadCallback instances, each tagged with one
 * of the two constants and capped at 20480 bytes. When xCrash invokes a callback's onCrash, the
 * callback reads at most that many bytes of the crash log file. It then starts WarningService with
 * an Intent carrying the tag, the log text, the user id, a fixed "java" marker and the debug flag.
 * Read failures are turned into a message string, so a service start is still attempted with
 * whatever text is available.
 */
package com.bralefen.xcrash;

import android.content.Context;
import android.content.Intent;

import com.engine.logfile.WarningService;
import com.bralefen.env.AppEnvLite;
import com.bralefen.network.HttpConstant;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.LivingLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;
import okio.Okio;

import xcrash.ICrashCallback;
import xcrash.XCrash;

public class BralefenXCrash {
    private static final String TAG = "BralefenXCrash";

    public static final String ANR = "anrElnoRo";
    public static final String NATIVE_CRASH = "nativeCrashElnoRo";

    public static final void init(Context context, String path) {
        XCrash.InitParameters initParameters = new XCrash.InitParameters();
        initParameters.b = path;
        initParameters.e = new UploadCallback(ANR, 20480);
        initParameters.c = new UploadCallback(NATIVE_CRASH, 20480);
        // A result of 0 is logged as success; any other value is logged as the errno.
        int result = XCrash.init(context, initParameters);
        LivingLog.d("xCrash", "init xCrash success: " + (result == 0) + ",errno:" + result);
    }

    public static class UploadCallback implements ICrashCallback {
        private static final int READ_LINE_COUNT = 100;

        private final String tag;
        private final int length;

        public UploadCallback(String tag, int length) {
            this.tag = tag;
            this.length = length;
        }

        private String readCrashStr(String path) {
            BufferedSource bufferedSource = null;
            try {
                bufferedSource = Okio.buffer(Okio.source(new FileInputStream(new File(path))));
                okio.Buffer buffer = new okio.Buffer();
                // Each read asks only for the bytes still missing, so the buffer stops at exactly
                // length bytes or at end of file; a 50 KB log with length 20480 yields its first
                // 20480 bytes, and a 3 KB log yields all of it.
                while (buffer.size() < length && bufferedSource.read(buffer, length - buffer.size()) != -1) {
                }
                return buffer.readString(Charset.defaultCharset());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "read " + path + " failed caused by " + e.getCause();
            } catch (IOException e) {
                e.printStackTrace();
                return "read " + path + " failed caused by " + e.getCause();
            } finally {
                // The source is closed on the success path and on both failure paths; a failure
                // while closing is ignored so it cannot replace the returned text.
                if (bufferedSource != null) {
                    try {
                        bufferedSource.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @Override
        public void onCrash(String logPath, String emergency) throws Exception {
            LivingLog.d(TAG, "onCrash() called with: logPath = [" + logPath + "], emergency = [" + emergency + "]");
            // The Intent is built from the context held by AppEnvLite, not from the context passed
            // to init.
            Intent mIntent = new Intent(AppEnvLite.getContext(), WarningService.class);
            mIntent.putExtra("tag", tag);
            String crashStr = readCrashStr(logPath);
            LivingLog.d(TAG, "crashStr:" + crashStr);
            mIntent.putExtra("crash", crashStr);
            mIntent.putExtra("uid", UserUtilsLite.getUserId());
            mIntent.putExtra("codeos", "java");
            mIntent.putExtra("test", HttpConstant.DEBUG);
            AppEnvLite.getContext().startService(mIntent);
        }
    }
}
