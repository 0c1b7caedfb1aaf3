/*
 * Copies each red-packet-world attachment into a RedPacketWorldInfo, renaming avatar and nickname
 * to sender fields, and emits the result downstream.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.chat.Room.enter.RedPacketWorldOptions
import com.elnoro.chat.Room.enter.RoomWorld
import com.netease.yunxin.lib_live_room_service.chatroom.RedPacketWorldAttachment
import kotlinx.coroutines.flow.FlowCollector

class RoomRedPacketWorldInfoCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any other type throws ClassCastException here. After the cast, value is smart-cast for
        // the field reads.
        value as RedPacketWorldAttachment

        val _redPacketWorldInfo = RoomWorld.RedPacketWorldInfo(
            sender = value.sender,
            senderAvatar = value.avatar,
            senderNickname = value.nickname,
            icon = value.icon,
            target = value.target,
            background = value.background,
            content = value.content,
            options = RedPacketWorldOptions(
                contentColor = value.options?.content_color,
                // without options the notice shows for 10 seconds
                durationSec = value.options?.duration ?: 10
            ),
            eventType = value.event_type.orEmpty(),
        )

        collector.emit(_redPacketWorldInfo)
    }
}
