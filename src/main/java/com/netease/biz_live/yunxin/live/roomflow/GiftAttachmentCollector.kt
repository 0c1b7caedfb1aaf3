/*
 * Wraps a downstream collector and forwards only GiftAttachment values, dropping every other value
 * so that later stages in the chain can cast to GiftAttachment.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤 礼物 消息
 */
class GiftAttachmentCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is GiftAttachment) {
            collector.emit(value)
        }
    }
}
