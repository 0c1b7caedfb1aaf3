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

    /** Focus-change hook: records nothing. */
    /** The pages tracked: none, as nothing is reported here. */
    public static java.util.List<String> a = new java.util.ArrayList<>();

    public static void d(View view) {
    }

    public static void onClick(View view) {
    }

    /** Page tracking (shown, hidden, left): records nothing. */
    public static void onResume(androidx.fragment.app.Fragment fragment) {
    }

    public static void onPause(androidx.fragment.app.Fragment fragment) {
    }

    public static void setUserVisibleHint(androidx.fragment.app.Fragment fragment, boolean isVisibleToUser) {
    }

    public static void onHiddenChanged(androidx.fragment.app.Fragment fragment, boolean hidden) {
    }

    /** Touch tracking: records nothing. */
    public static void b(MotionEvent event) {
    }

    /** Page tracking when a fragment is hidden or shown: records nothing. */
    public static void g(androidx.fragment.app.Fragment fragment, boolean hidden) {
    }

    /** Page tracking when a fragment's user-visible hint changes: records nothing. */
    public static void k(androidx.fragment.app.Fragment fragment, boolean isVisibleToUser) {
    }

    /** Loads the page, as the tracker's own wrapper does after instrumenting it. */
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
