package com.elnoro.app.room.live

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.elnoro.baselibrary.view.RedPackets

/**
 * 更新数据库红包数据
 */
private class LiveMainRedPacketUpdate(
    private val fragment: LiveMainFragment,
    private val redPackets: List<RedPackets>
) {

    suspend operator fun invoke() {
        // Without a live id nothing is written, and the red packet view keeps its current state.
        val liveId = fragment.vm.liveInfo?.liveId ?: return
        val data = fragment.vm.redPacketDbManager?.updateRedPackets(liveId, redPackets)

        // A missing db manager yields null, which hides the view just like an empty result.
        if (data.isNullOrEmpty()) {
            fragment.binding.lRedPackets.isGone = true
            return
        }

        fragment.binding.lRedPackets.isVisible = true
        fragment.binding.lRedPackets.setRedPackets(data)
    }
}
