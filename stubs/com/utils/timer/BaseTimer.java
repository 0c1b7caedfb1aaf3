package com.utils.timer;

import java.util.Timer;
import java.util.TimerTask;

/** Stand-in for the media core's periodic timer, over java.util.Timer. */
public class BaseTimer {
    private Timer mTimer;

    public void schedule(final BaseTimerTask task, long delay, long period) {
        release();
        mTimer = new Timer("BaseTimer", true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delay, Math.max(1, period));
    }

    public void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
