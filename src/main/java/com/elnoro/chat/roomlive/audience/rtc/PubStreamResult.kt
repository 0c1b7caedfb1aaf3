/*
 * Response of the pub-stream call; @Keep stops shrinking from renaming its JSON fields.
 */
package com.elnoro.chat.roomlive.audience.rtc

import androidx.annotation.Keep

@Keep
data class PubStreamResult(
    val sn: String?,
    val push_url: String?,
)
