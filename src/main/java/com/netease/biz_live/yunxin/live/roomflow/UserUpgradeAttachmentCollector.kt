/*
 * Passes on only UserUpgradeAttachment instances to the wrapped collector; any other value, null
 * included, is discarded without emitting.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.UserUpgradeAttachment
import kotlinx.coroutines.flow.FlowCollector

class UserUpgradeAttachmentCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is UserUpgradeAttachment) {
            collector.emit(value)
        }
    }
}
