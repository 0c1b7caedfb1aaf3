/*
 * A click listener that drops clicks arriving within delayTime milliseconds (1000 by default) of
 * the last accepted click and passes the rest to onNoDoubleClick.
 */
package com.bralefen.base;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long delayTime = 1000;
    private long lastClickTime = 0;

    public NoDoubleClickListener(long delay) {
        delayTime = delay;
    }

    public NoDoubleClickListener() {
    }

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        long currentTime = System.currentTimeMillis();
        // With a 1000 ms delay, clicks at t=0, 600 and 1200 pass only at 0 and 1200; only accepted
        // clicks reset the window, and a gap of exactly 1000 is dropped.
        if (currentTime - lastClickTime > delayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
