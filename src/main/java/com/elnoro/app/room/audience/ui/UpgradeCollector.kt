/*
 * Queues each UserUpgradeMsg on the audience view's upgradeFragment, dropping it when the view or
 * that fragment is null.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class UpgradeCollector(val fragment: AgoraAudienceFragment) : FlowCollector<RoomChat.UserUpgradeMsg> {
    override suspend fun emit(value: RoomChat.UserUpgradeMsg) {
        with(fragment) {
            audienceView()?.upgradeFragment?.enqueueMsg(value)


        }
    }
}
