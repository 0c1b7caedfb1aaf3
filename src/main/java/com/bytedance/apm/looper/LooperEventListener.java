/*
 * Base listener for looper message events, whose running flag is true between a begin and the
 * matching finish.
 */
package com.bytedance.apm.looper;

import androidx.annotation.CallSuper;

public abstract class LooperEventListener {
    public boolean running = false;

    /**
     * Subclasses overriding onBegin or onFinish must call super, or the running flag is never
     * updated.
     */
    @CallSuper
    public void onBegin(String tag) {
        running = true;
    }

    @CallSuper
    public void onFinish(long exeTime, long lastTimeMillis, long startTimeMillis, long cpuDuration, boolean isBegin) {
        running = false;
    }

    public void onDispatch(String tag, long exeTime, long lastTimeMillis) {

    }
}
