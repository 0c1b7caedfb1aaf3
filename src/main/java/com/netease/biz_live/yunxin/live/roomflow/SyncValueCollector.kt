/*
 * For each multi-sync attachment, forwards the entry stored under key in its values map; an absent
 * or null entry emits nothing.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.MultiSyncDataAttachment
import kotlinx.coroutines.flow.FlowCollector

class SyncValueCollector constructor(
    private val collector: FlowCollector<Any?>,
    private val key: String
) :
    FlowCollector<Any?> {
    /**
     * The unchecked cast throws for any other input, so values must be filtered beforehand, for
     * example by MultiSyncCollector.
     */
    override suspend fun emit(value: Any?) {
        (value as MultiSyncDataAttachment).multiSyncData.values[key]?.apply { collector.emit(this) }
    }
}
