package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Stand-in for ByteDance AppLog's click tracker (an analytics service, not served): records nothing;
 * loadUrl just loads the page.
 */
public final class Tracker {
    private Tracker() {
    }

    /** Read by callers to make sure the tracker is loaded. */
    public static Object a;

    public static void onClick(View view) {
    }

    /** A fragment shown or hidden: records nothing. */
    public static void g(Object fragment, boolean hidden) {
    }

    /** A fragment's user-visible hint changed: records nothing. */
    public static void k(Object fragment, boolean isVisibleToUser) {
    }

    /** Touch tracking: records nothing. */
    public static void b(MotionEvent event) {
    }

    /** Loads the page, as the tracker's own wrapper does after instrumenting it. */
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
