/*
 * One beckoning entry: a type string, its list of cp_users and an optional effect.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep

@Keep
data class RoomBeckoningExtends(
    val type: String? = "",
    val cp_users: List<RoomBeckoningCpUser>? = null,
    val effect: RoomBeckoningEffect? = null,
)
