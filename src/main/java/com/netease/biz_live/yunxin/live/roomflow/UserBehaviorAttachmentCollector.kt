/*
 * Passes on only values that are UserBehaviorAttachment instances to the wrapped collector,
 * silently dropping every other value, including null.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.UserBehaviorAttachment
import kotlinx.coroutines.flow.FlowCollector

class UserBehaviorAttachmentCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is UserBehaviorAttachment) {
            collector.emit(value)
        }
    }
}
