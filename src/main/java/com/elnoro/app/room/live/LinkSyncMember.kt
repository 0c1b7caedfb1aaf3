/*
 * Holds one linked member's sync data; mic and sn read through the optional setting and stream.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class LinkSyncMember(
    val uid: Int,
    val live_id: String? = "",
    val pull_url: String = "",
    val user: LinkSyncUser? = null,
    val setting: LinkMemberSetting?
) {
    /**
     * False when setting, stream or mic is null.
     */
    val mic get() = setting?.stream?.mic ?: false
    val sn get() = setting?.stream?.sn
}
