/*
 * Stand-in for ByteDance's monitoring WebViewClient (an analytics service, not served): behaves
 * as the plain WebViewClient it extends.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebViewClient;

public class WebViewMonitorWebViewClient extends WebViewClient {
}
