/*
 * Casts each value to FlyTextAttachment and emits whatever mapFlyTextAttachmentToTextFly returns;
 * any other type throws ClassCastException.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.FlyTextAttachment
import kotlinx.coroutines.flow.FlowCollector

// 飞屏消息，转换为 RoomFly.TextFly
class FlyTextCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        downstream.emit(mapFlyTextAttachmentToTextFly(value as FlyTextAttachment))
    }
}
