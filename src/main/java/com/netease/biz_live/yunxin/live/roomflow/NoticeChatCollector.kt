/*
 * Maps each NoticeTextAttachment onto a RoomChat.SendNoticeChat and emits it, expecting input that
 * is already filtered to that type.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.safeText
import com.netease.yunxin.lib_live_room_service.chatroom.NoticeTextAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通知 消息 转换为 RoomChat.SendNoticeChat
 */
class NoticeChatCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as NoticeTextAttachment).apply {
            // A null authorid, notice or freq becomes an empty string, so a partly filled
            // attachment still yields a chat entry; authorid also passes through safeText.
            collector.emit(
                RoomChat.SendNoticeChat(
                    (authorid ?: "").safeText(),
                    notice ?: "",
                    freq ?: ""
                )
            )
        }
    }
}
