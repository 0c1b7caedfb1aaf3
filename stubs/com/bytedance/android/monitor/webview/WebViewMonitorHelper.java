/*
 * Stand-in for ByteDance's WebView performance monitor (an analytics service, not served): it
 * measures nothing.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

public final class WebViewMonitorHelper {
    private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();

    public static WebViewMonitorHelper getInstance() {
        return INSTANCE;
    }

    public void onLoadUrl(WebView webView, String url) {
    }
}
