package com.bytedance.applog.tracker;

import android.view.View;

/**
 * Stand-in for ByteDance AppLog's click tracker (an analytics service, not served): records nothing.
 */
public final class Tracker {
    private Tracker() {
    }

    public static void onClick(View view) {
    }
}
