/*
 * Converts each incoming GiftAttachment into a chat entry through giftChatAdapter and emits that
 * entry to the wrapped collector.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 礼物 消息 转换为 RoomChat.SendGiftChat
 */
class GiftChatCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for any other type, so this stage belongs after a GiftAttachment filter;
        // a null adapter result is dropped.
        giftChatAdapter((value as GiftAttachment).chatGift)?.let {
            collector.emit(it)
        }
    }
}
