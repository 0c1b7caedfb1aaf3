/*
 * Forwards only MultiSyncDataAttachment values to the wrapped collector and drops everything else,
 * acting as the type filter in front of later stages.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.MultiSyncDataAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤 PK 分数 消息
 */
class PkScoreAttachmentCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MultiSyncDataAttachment) {
            collector.emit(value)
        }
    }
}
