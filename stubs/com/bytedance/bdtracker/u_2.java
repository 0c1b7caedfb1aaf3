package com.bytedance.bdtracker;

/**
 * Stand-in for ByteDance AppLog's page tracker hooks (an analytics service, not served): the
 * fragment pause (e) and resume (f) calls record nothing.
 */
public final class u_2 {
    private u_2() {
    }

    public static void e(Object fragment) {
    }

    public static void f(Object fragment) {
    }
}
