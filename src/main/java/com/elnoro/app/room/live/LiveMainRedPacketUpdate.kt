/*
 * Stores incoming red packets for the current live room via the view model's database manager,
 * then shows or hides the red packet view from the stored result.
 */
package com.elnoro.app.room.live

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.elnoro.baselibrary.view.RedPackets

/**
 * 更新数据库红包数据
 */
internal class LiveMainRedPacketUpdate(
    private val fragment: LiveMainFragment,
    private val redPackets: List<RedPackets>
) {

    suspend operator fun invoke() {
        // Nothing is saved when live info or the view binding is absent.
        val liveId = fragment.viewModel.liveInfo?.liveId ?: return
        val binding = fragment.viewBinding() ?: return
        val data = fragment.viewModel.redPacketDbManager?.updateRedPackets(liveId, redPackets)

        // A null database manager also gives null here, which hides the view.
        if (data.isNullOrEmpty()) {
            binding.lRedPackets.isGone = true
            return
        }

        binding.lRedPackets.isVisible = true
        binding.lRedPackets.showRedPackets(data)
    }
}
