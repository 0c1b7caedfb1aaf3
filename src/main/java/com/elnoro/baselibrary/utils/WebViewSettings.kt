package com.elnoro.baselibrary.utils

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The settings every H5 page of the app runs with: scripts and DOM storage on (the pages keep
 * their state there), pages fit the view, mixed content allowed for pages that load images over
 * http.
 */
fun WebView.applyDefaultSettings() {
    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        mediaPlaybackRequiresUserGesture = false
        cacheMode = WebSettings.LOAD_DEFAULT
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
}
