// Stand-in for NetEase's ALog logging kit (not served): writes to the platform log.
package com.netease.yunxin.kit.alog;

import android.util.Log;

public final class ALog {
    private ALog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
