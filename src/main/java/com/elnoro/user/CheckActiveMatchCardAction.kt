/*
 * Decides which call panel the user material fragment shows for the target user, and must run
 * inside a coroutine because execute suspends. A positive match card count from the view model
 * wins. Otherwise the call banner appears only when the user passes isPayerOrNoLink for the
 * signed-in id. Every view update uses binding?., so nothing happens once the view is gone.
 */
package com.elnoro.user

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.chat.entity.entity.UserEntity

internal class CheckActiveMatchCardAction(
    private val fragment: UserMaterialFragment,
    private val targetUserId: String,
    private val user: UserEntity,
) {
    suspend fun execute() {
        val remainingCount =
            fragment.viewModel.getActiveMatchCardCount(targetUserId)
        // Any count of 1 or more returns early, so the call banner below is never set up while
        // cards remain.
        if (remainingCount > 0) {
            fragment.binding?.eighthMyTextView?.text = "\u5269\u4f59${remainingCount}\u6b21"
            fragment.binding?.seventhLayout?.visible()
            fragment.binding?.sixthLayout?.gone()
            fragment.binding?.seventhLayout?.setOnClickListener(
                FragmentClickHandler(fragment, 8)
            )
            return
        }
        val selfId = UserUtils.getUserId()
        if (!user.isPayerOrNoLink(selfId)) return
        // Video is tested before audio, so a user with both gets the video banner with listener
        // argument 0. A user with neither keeps the current layout.
        if (user.isVideoQuality()) {
            fragment.binding?.ninthMyTextView?.text = "\u89c6\u9891\u901a\u8bdd"
            fragment.binding?.tenthMyTextView?.let {
                OutlineHelper.bindLabel(user.profiles?.video_call_price ?: "", "\u8c46/\u5206\u949f", it)
            }
            fragment.binding?.bannerLayout?.visible()
            fragment.binding?.sixthLayout?.gone()
            fragment.binding?.bannerLayout?.setOnClickListener(CallTypeClickListener(user, 0))
        } else if (user.isAudioQuality()) {
            fragment.binding?.ninthMyTextView?.text = "\u8bed\u97f3\u901a\u8bdd"
            fragment.binding?.tenthMyTextView?.let {
                OutlineHelper.bindLabel(user.profiles?.audio_call_price ?: "", "\u8c46/\u5206\u949f", it)
            }
            fragment.binding?.bannerLayout?.visible()
            fragment.binding?.sixthLayout?.gone()
            fragment.binding?.bannerLayout?.setOnClickListener(CallTypeClickListener(user, 1))
        }
    }
}
