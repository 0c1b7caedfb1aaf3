/*
 * Hands out CommonWebView instances. It reuses a view from webViewPool that has no parent, or else
 * creates one around a MutableContextWrapper, and then points that wrapper at the caller's
 * context.
 */
package com.elnoro.baselibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.view.CommonWebView

object WebViewCacheUtils {
    @SuppressLint("StaticFieldLeak")
    val webViewPool: ArrayList<CommonWebView> = arrayListOf()

    fun obtainWebView(context: Context): CommonWebView {
        logInfo("WebViewCacheUtils", "getWebView:${webViewPool.size}")
        // A pooled view with no parent is treated as free to reuse.
        val webView = webViewPool.firstOrNull { view -> view.parent == null }
            ?: if (webViewPool.size >= 0) {
                CommonWebView(MutableContextWrapper(context))
            } else {
                CommonWebView(MutableContextWrapper(BaseApp.context()))
            }

        if (webViewPool.size < 0 && !webViewPool.contains(webView)) {
            webViewPool.add(webView)
        }
        // Only views whose context is a MutableContextWrapper are rebound. Rebinding makes a
        // reused view work with the current caller's context instead of the one it was built with.
        val contextWrapper = webView.context as? MutableContextWrapper
        contextWrapper?.baseContext = context
        logInfo("WebViewCacheUtils", "getWebView:${webViewPool.size}")
        return webView
    }

}
