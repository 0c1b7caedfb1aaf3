/*
 * When a stop-live attachment arrives, tells the fragment's listener to stop the stream; a null
 * title or reason is replaced by an empty string.
 */
package com.elnoro.app.room.live

import com.elnoro.app.live.LiveEndActivity
import com.netease.yunxin.lib_live_room_service.chatroom.StopLiveAttachment
import kotlinx.coroutines.flow.FlowCollector

class StopLiveCollector(private val fragment: LiveMainFragment): FlowCollector<StopLiveAttachment> {
    override suspend fun emit(value: StopLiveAttachment) {
        fragment.listener?.onStopLive(LiveEndActivity.StopLiveReason(value.title ?: "", value.reason ?: ""))
    }
}
