/*
 * Hands each ProomSeatSyncWrapper to the audience view in two ways: it is posted to the proom view
 * model's syncChannel when proomFragment is added, and it is stored in proomSeatSync.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.elnoro.chat.callcommon.post
import kotlinx.coroutines.flow.FlowCollector

class SeatSyncCollector(val fragment: AgoraAudienceFragment) : FlowCollector<ProomSeatSyncWrapper> {
    override suspend fun emit(value: ProomSeatSyncWrapper) {
        with(fragment) {
            audienceView()?.apply {
                proomFragment?.apply {
                    // The channel post is skipped while proomFragment is not added, but
                    // proomSeatSync below still receives the value.
                    if (isAdded) {
                        proomViewModel().syncChannel.post(value)
                    }
                }
                // Runs even when proomFragment is null, keeping the latest value in proomSeatSync.
                proomSeatSync.value = value
            }
        }
    }
}
