package com.elnoro.user

import com.faceunity.fulivedemo.ui.seekbar.internal.a_2
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.reminder.ReminderClickListener

internal class CheckActiveMatchCardAction(
    private val fragment: UserMaterialFragment,
    private val targetUserId: String,
    private val user: UserEntity,
) {
    /**
     * Shows either the info panel (positive remaining count) or a call-price banner in place of
     * contentLayout. When neither quality check passes, the views are left unchanged.
     */
    suspend fun execute() {
        val remainingCount =
            UserMaterialFragment.getViewModelOf(fragment).getActiveMatchCardCount(targetUserId)
        // A zero or negative count falls through to the banner checks. The early return keeps the
        // banner from also appearing.
        if (remainingCount > 0) {
            fragment.binding?.nameText?.text = "\u5269\u4f59${remainingCount}\u6b21"
            fragment.binding?.infoLayout.visible()
            fragment.binding?.contentLayout.gone()
            fragment.binding?.infoLayout?.setOnClickListener(
                ReminderClickListener(targetUserId, fragment, 17)
            )
            return
        }
        val selfId = UserUtils.getUserId()
        // The banner is offered only when isPayerOrNoLink accepts the current user id.
        if (!user.isPayerOrNoLink(selfId)) return
        // Video is checked before audio, so a user passing both checks gets the video banner.
        if (user.isVideoQuality()) {
            fragment.binding?.bannerSubtitleText?.text = "\u89c6\u9891\u901a\u8bdd"
            fragment.binding?.bannerTitleText?.let {
                a_2.m(user.profiles?.video_call_price, "\u8c46/\u5206\u949f", it)
            }
            fragment.binding?.bannerLayout.visible()
            fragment.binding?.contentLayout.gone()
            fragment.binding?.bannerLayout?.setOnClickListener(CallTypeClickListener(user, 0))
        } else if (user.isAudioQuality()) {
            fragment.binding?.bannerSubtitleText?.text = "\u8bed\u97f3\u901a\u8bdd"
            fragment.binding?.bannerTitleText?.let {
                a_2.m(user.profiles?.audio_call_price, "\u8c46/\u5206\u949f", it)
            }
            fragment.binding?.bannerLayout.visible()
            fragment.binding?.contentLayout.gone()
            fragment.binding?.bannerLayout?.setOnClickListener(CallTypeClickListener(user, 1))
        }
    }
}
