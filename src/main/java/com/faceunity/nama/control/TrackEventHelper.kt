package com.faceunity.nama.control

import android.content.Context
import com.elnoro.chat.ld.LdElnoro

/**
 * The rooms' one-parameter statistics call: [event] with [key] set to [value], sent through the
 * tracker.
 */
object TrackEventHelper {
    @JvmStatic
    fun trackOneParam(key: String, value: String, tracker: LdElnoro, context: Context, event: String) =
        tracker.trackEvent(context, event, mapOf(key to value))
}
