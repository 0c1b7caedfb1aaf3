/*
 * Wraps a LiveAit list with a client timestamp in epoch milliseconds, taken when the object is
 * built, and a trace id.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class AitExtends(
    val notify: List<LiveAit>? = null,
    var client_timestamp: Long = System.currentTimeMillis(),
    var client_trace_id: String? = "",
)
