/*
 * Queues each user-upgrade message on the fragment's upgrade view, and skips it when that fragment
 * is null.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class UserUpgradeCollector(private val fragment: LiveMainFragment) : FlowCollector<RoomChat.UserUpgradeMsg> {
    override suspend fun emit(value: RoomChat.UserUpgradeMsg) {
        fragment.upgradeFragment?.enqueueMsg(value)
    }
}
