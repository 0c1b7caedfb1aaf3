/*
 * Converts each RoomSystemMsgAttachment with non-empty text into a system-type RoomChat.SystemMsg
 * and emits it.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.chatTypeOf
import com.netease.yunxin.lib_live_room_service.chatroom.RoomSystemMsgAttachment
import kotlinx.coroutines.flow.FlowCollector

class ChatSystemMsgTextCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for null or any other type, so input must already be filtered to this
        // type.
        val string = (value as RoomSystemMsgAttachment).text
        val msg = string?.takeIf { it.isNotEmpty() }?.let {
            RoomChat.SystemMsg(chatTypeOf("system"), it)
        }
        msg?.let { collector.emit(it) }
    }
}
