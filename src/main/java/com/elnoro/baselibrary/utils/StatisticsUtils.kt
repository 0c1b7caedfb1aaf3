package com.elnoro.baselibrary.utils

import android.content.Context

/**
 * The app's analytics events. No analytics service is reachable here, so each event goes to
 * the log with its parameters.
 */
object StatisticsUtils {

    @JvmStatic
    @JvmOverloads
    fun onEvent(context: Context?, event: String, params: Map<String, Any?>? = null) {
        logD("StatisticsUtils", "$event ${params ?: emptyMap<String, Any?>()}")
    }

    @JvmStatic
    @JvmOverloads
    fun track(context: Context, event: String, params: Map<String, Any?>? = null) = onEvent(context, event, params)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(context: Context, event: String, params: Map<String, Any?>? = null) = onEvent(context, event, params)

    @JvmStatic
    @JvmOverloads
    fun reportEvent(context: Context, event: String, params: Map<String, Any?>? = null) = onEvent(context, event, params)

    @JvmStatic
    @JvmOverloads
    fun report(context: Context, event: String, params: Map<String, Any?>? = null) = onEvent(context, event, params)
}
