/*
 * Handles a match result by switching the start panel into its connecting layout and filling in
 * the avatars of the result's members. It then starts the loading animation and launches the
 * connecting countdown. A null member list skips the avatar step but still starts the animation
 * and countdown.
 */
package com.elnoro.chat.voicecall

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class MatchResultCollector(
    private val fragment: VoiceMatchingCallFragment,
) : FlowCollector<CallMsgEntity> {
    public override suspend fun emit(callMsgEntity: CallMsgEntity) {
        fragment.binding?.clStart?.connecting?.root?.visibility = View.VISIBLE
        fragment.binding?.clStart?.tvStatus?.text = "已匹配到用户，正在建立连接"
        fragment.binding?.clStart?.tvTip?.visibility = View.GONE
        fragment.binding?.clStart?.ivMyAvatar?.visibility = View.GONE
        fragment.updateMatchingAvatars(false)
        val members = callMsgEntity.members
        if (members != null) {
            // Each member that is not the user overwrites the other-avatar and nickname. With
            // several other members, the last one in the list is shown. With no view model, every
            // member counts as other.
            for (element in members) {
                val uid: Int = element.uid
                val viewModel = fragment.matchViewModel
                // The member whose uid matches the view model's own uid goes into the self avatar slot
                if (viewModel != null && uid == viewModel.uidInt()) {
                    fragment.binding?.clStart?.connecting?.ivSelfAvatar?.loadImage(fragment.context, element.avatar)
                    continue
                }
                fragment.binding?.clStart?.connecting?.ivOtherAvatar?.loadImage(fragment.context, element.avatar)
                fragment.binding?.clStart?.connecting?.tvOtherNickname?.text = element.nickname
            }
        }
        (fragment.binding?.clStart?.connecting?.ivLoading?.drawable as? AnimationDrawable)?.start()
        // The countdown runs in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed. It receives the launched coroutine's scope.
        fragment.job = fragment.lifecycleScope.launch {
            MatchConnectingCountdown(fragment, callMsgEntity).run(this)
        }
    }
}
