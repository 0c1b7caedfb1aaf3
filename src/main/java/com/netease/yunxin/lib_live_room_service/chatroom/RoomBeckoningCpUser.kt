/*
 * Data record of one user's uid, nickname and avatar, each defaulting to an empty string.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep

@Keep
data class RoomBeckoningCpUser(
    val uid: String? = "",
    val nickname: String? = "",
    val avatar: String? = "",
)
