/*
 * Turns each user-enter attachment into a RoomChat.Coming chat entry with the user's id, nickname
 * and level details, plus a greeting phrase chosen by level, and emits it downstream.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.app.room.chat.roomChatText
import com.elnoro.app.userlevel.UserLevel
import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import kotlinx.coroutines.flow.FlowCollector

class UserComingCollector constructor(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Unchecked cast: any value that is not a UserEnterAttachment throws here, so the input
        // must be filtered upstream.
        value as UserEnterAttachment
        // If extends is null, the uid and nickname become empty strings. Levels below 1 fall to
        // the else branch and get the same phrase as 1..10; level 15 takes the 11..20 branch and
        // level 25 the last range.
        val user = RoomChat.Coming(
            text = roomChatText(value.extends?.uid ?: ""),
            user = RoomUser(
                id = value.extends?.uid ?: "",
                nick = value.extends?.nickname ?: "",
                level = UserLevel(
                    level = value.level,
                    name = value.extends?.level_name,
                    fansNameplate = value.extends?.fans_nameplate,
                    guardInfo = value.extends?.guardInfo,
                    vipInfo = value.extends?.vipInfo
                )
            ),
            text2 = when (value.level) {
                in 1..10 -> "来了"
                in 11..20 -> "闪亮登场"
                in 21..Int.MAX_VALUE -> "大咖来访"
                else -> "来了"
            }
        )
        collector.emit(user)
    }
}
