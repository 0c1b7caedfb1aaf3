/*
 * Runs when a red packet is opened: records the open time in the packet store if one exists, then
 * removes the packet from the overlay.
 */
package com.elnoro.app.room.live

class OpenRedPacketsAction(private val fragment: LiveMainFragment, val liveId: String, private val redPacketId: String) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.redPacketDbManager?.markOpened(liveId, redPacketId, System.currentTimeMillis())
        fragment.viewBinding()?.lRedPackets?.removeRedPacket(redPacketId)
    }
}
