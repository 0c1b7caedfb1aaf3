package com.elnoro.app.room.live

import androidx.annotation.Keep

/**
 * Kept from shrinking so field names still match the parsed JSON keys.
 */
@Keep
data class PubStreamInfo(
    val stream: Stream?
)
