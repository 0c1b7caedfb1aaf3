package com.bralefen.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers: run, post, delay and cancel runnables on the main looper.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static long getCurThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void removewRunnable(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }
}
