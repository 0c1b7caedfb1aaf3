/*
 * Pairs a member's settings list with its stream; neither may be null.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class LinkMemberSetting(
    val member_settings: List<AVSetting>,
    val stream: LinkMemberStream
)
