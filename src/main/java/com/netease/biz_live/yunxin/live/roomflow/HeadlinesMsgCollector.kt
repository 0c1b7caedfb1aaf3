/*
 * Turns each HeadlinesAttachment into a RoomChat.HeadlinesMsg built from its game_url and
 * game_content, then emits it downstream.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.safeText
import com.netease.yunxin.lib_live_room_service.chatroom.HeadlinesAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 头条 消息 转换为 RoomChat.HeadlinesMsg
 */
class HeadlinesMsgCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as HeadlinesAttachment).apply {
            collector.emit(
                RoomChat.HeadlinesMsg(
                    "".safeText(),
                    game_url, game_content
                )
            )
        }
    }
}
