/*
 * Stand-in for ByteDance's monitoring WebChromeClient (an analytics service, not served): behaves
 * as the plain WebChromeClient it extends.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebChromeClient;

public class WebViewMonitorWebChromeClient extends WebChromeClient {
}
