/*
 * Forwards only FlyTextAttachment values downstream and drops all others, so the cast in
 * FlyTextCollector receives the type it requires.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.FlyTextAttachment
import kotlinx.coroutines.flow.FlowCollector

// 飞屏房间消息流类型过滤
class FlyAttachCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is FlyTextAttachment) {
            downstream.emit(value)
        }
    }
}
