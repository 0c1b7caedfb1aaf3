/*
 * Handles call-state changes on the matching screen by switching on the enum ordinal. Ordinal 1
 * stops waiting for people. Ordinal 2 sets up a connected call: it logs analytics, attaches the
 * remote view, adds the gift panel and fetches the peer's profile. Ordinal 3 handles hang-up.
 * There, a call with positive calling time fills and shows the end panel from userFlow, while a
 * call without it goes straight back to matching.
 */
package com.elnoro.chat.videocall

import android.view.View
import androidx.core.view.isVisible
import com.elnoro.KtxApp
import com.elnoro.app.ktx.formatDuration
import com.elnoro.baselibrary.utils.loadBlurImage
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.reminder.ReminderClickListener
import kotlinx.coroutines.flow.FlowCollector

class CallStateCollector(private val fragment: VideoMatchingCallFragment)
    :FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        // Branches follow the declaration order of CallState, so reordering that enum changes
        // which branch runs. Every other ordinal does nothing.
        when (value.ordinal) {
            1 -> {
                fragment.viewModel?.stopAwaitingPeople()
            }
            2 -> {
                // The match countdown is cancelled as soon as this state arrives.
                fragment.countdownJob?.cancel()
                LdElnoro.trackEvent(
                    KtxApp.application,
                    "videomatch_match_sc", mapOf(
                        "other_uid" to fragment.viewModel?.callInfo?.otherUserInfo?.userId,
                        "matchid" to fragment.viewModel?.matchId,
                        "match_way" to fragment.viewModel?.matchInfo?.match_way,
                        "fullscreen" to if (fragment.viewModel?.callMsgEntity?.isFull() == true
                            || fragment.viewModel?.matchInfo?.fullVideo == true
                        ) "全屏" else ""
                    )
                )
                fragment.viewModel?.stopAwaitingPeople()
                // binding!! throws if binding is null when this state arrives.
                fragment.viewModel?.setRemoteView(fragment.binding!!.remoteView)
                CallApp.callGiftInterface
                    ?.addGiftGroupFragment(
                        fragment.childFragmentManager,
                        fragment.viewModel?.callInfo?.otherUserInfo?.userId ?: "",
                        fragment.viewModel?.giftGroupId
                    )
                fragment.viewModel?.let { viewModel ->
                    viewModel.getUser(viewModel.callInfo.otherUserInfo?.userId ?: "")
                }
            }
            3 -> {
                fragment.statisticInterface.track(
                    fragment.requireContext(), "chat_video_hangup_sc", mapOf(
                        "other_uid" to fragment.viewModel?.otherUid,
                        "videoid" to fragment.viewModel?.matchId,
                        "video_time" to fragment.viewModel?.videoTime,
                    )
                )
                // A missing calling time counts as 0, which sends the call down the rematch path
                // below.
                val callingTime = fragment.viewModel?.callingTime?.value ?: 0
                if (callingTime > 0) {
                    LdElnoro.trackEvent(
                        KtxApp.application,
                        "videomatch_talking_end", mapOf(
                            "matchid" to fragment.viewModel?.matchId,
                            "other_uid" to fragment.viewModel?.callInfo?.otherUserInfo?.userId,
                            "calling_time" to fragment.viewModel?.callingTime?.value
                        )
                    )
                    fragment.binding?.endPanel?.let {
                        it.rootLayout.isVisible = true
                        val durationText = it.durationText
                        // The value is multiplied by 1000L before formatting, so 75 becomes 75000.
                        // The Long literal keeps the product a Long.
                        val time = fragment.viewModel?.callingTime?.value ?: 0
                        durationText.text = "视频时长：" + formatDuration(time * 1000L)
                        val user = fragment.viewModel?.userFlow?.value
                        // Only gender "F" selects 她; null or any other value selects 他.
                        val theyText = if (user?.gender == "F") "她" else "他"
                        it.tipText.text =
                            "如果觉得和${theyText}聊的比较投缘，可以和${theyText}打个招呼，在私信中继续了解一下"
                        it.avatarImage.loadImage(fragment.requireContext(), user?.avatar ?: "")
                        it.ivBg.loadBlurImage(
                            fragment.activity,
                            user?.avatar ?: ""
                        )
                        it.nameText.text = user?.nickname
                        it.closeButton.setOnClickListener(ReminderClickListener(fragment, user, 8))
                        val location = user?.location
                        // For location "A", age 25 and astro "X", the info line reads "A / 25岁 /
                        // X". With a null or empty location, it reads "25岁 / X".
                        val baseText = (location ?: "") +
                                (if (location.isNullOrEmpty()) "" else " / ") + user?.age + "岁"
                        it.infoText.text = baseText +
                                if (baseText.isEmpty()) user?.astro.toString() else " / ${user?.astro}"
                        // The same-user badge shows only when channelId equals peerChannelId; two
                        // nulls also count as equal.
                        val isSame = fragment.viewModel?.channelId == fragment.viewModel?.peerChannelId
                        if (isSame) {
                            it.sameUserView.visibility = View.VISIBLE
                        } else {
                            it.sameUserView.visibility = View.GONE
                        }
                    }
                } else {
                    // With no countdown job, or one that is no longer active, matching starts
                    // anew. A countdown still running is restarted instead.
                    if (fragment.countdownJob == null || fragment.countdownJob?.isActive == false) {
                        fragment.startMatch()
                    } else {
                        fragment.restartMatch(false)
                    }
                }
            }
            else -> {}
        }
    }
}
