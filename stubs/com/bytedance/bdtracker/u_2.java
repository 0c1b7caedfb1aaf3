package com.bytedance.bdtracker;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for ByteDance AppLog's page tracker (an analytics service, not served): the hooks a
 * fragment calls when it pauses (e) and resumes (f); records nothing.
 */
public final class u_2 {
    private u_2() {
    }

    public static void e(Fragment fragment) {
    }

    public static void f(Fragment fragment) {
    }
}
