/*
 * Defines event tracking; callers that omit map get an empty map by default, but null can still be
 * passed explicitly.
 */
package com.elnoro.chat.core.statistic

import android.content.Context

interface StatisticInterface {
    fun track(context: Context?, key: String, map: Map<String, Any?>? = emptyMap())
}
