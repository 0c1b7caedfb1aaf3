/*
 * Stream state of a link member; every field, including mic, is nullable.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class LinkMemberStream(
    val video: LinkMemberVideo?,
    val audio: LinkMemberAudio?,
    val mic:Boolean?,
    val sn: String?
)
