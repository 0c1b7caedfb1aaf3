/*
 * Passes chat kit debug messages straight to Android's Log under the caller's tag.
 */
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/** The chat kit's log. */
public final class AbsNimLog {
    private AbsNimLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
