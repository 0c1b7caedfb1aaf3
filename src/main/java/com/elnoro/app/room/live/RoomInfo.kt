/*
 * Holds the parsed room response and flattens its nested fields through null-safe getters. Each
 * getter returns null when any link in its chain is missing.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class RoomInfo(
    val live: LiveInfo?,
    val agora: Agora?,
    val anchor: LiveAnchor?,
    val yun_xin: YunXinRoom?,
) {
    val sn get() = live?.sn

    val liveId get() = live?.liveid

    /**
     * The pull URL, push URL and app id all come from agora.stream.
     */
    val pullUrl get() = agora?.stream?.pull_url

    val pushUrl get() = agora?.stream?.push_url

    val appId get() = agora?.stream?.app_id

    val chatRoomId get() = yun_xin?.chatroom?.roomid

    val anchorId get() = anchor?.uid

    val anchorAvatar get() = anchor?.avatar

    val anchorNick get() = anchor?.nickname

    val imAccId get() = anchor?.yunxin?.imAccid
}
