/*
 * Static shortcut that passes a Runnable straight to ThreadUtils.runOnUiThread.
 */
package com.bralefen.thread;

public class ThreadHelper {
    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }
}
