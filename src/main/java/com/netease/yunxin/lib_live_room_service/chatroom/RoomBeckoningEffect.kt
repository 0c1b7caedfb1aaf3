/*
 * Describes an effect resource by its ver, ext, url and md5 strings, each defaulting to empty.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep

@Keep
data class RoomBeckoningEffect(
    val ver: String? = "",
    val ext: String? = "",
    val url: String? = "",
    val md5: String? = "",
)
