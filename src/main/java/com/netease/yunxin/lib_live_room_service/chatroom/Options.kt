/*
 * Display options with defaults: white content colour and a duration of 10.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep

@Keep
data class Options(
    val content_color: String? = "#ffffff",
    val duration: Int = 10
)
