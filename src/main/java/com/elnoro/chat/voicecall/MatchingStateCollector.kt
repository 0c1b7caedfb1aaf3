/*
 * Updates the VoiceMatchingCallFragment it holds for each MatchState the flow emits. DISCONNECT
 * only cancels the view model's awaitJob. MATCHING logs a match event, attaches the gift panel for
 * the matched user and stops both the fragment's job and awaitJob. CALLING fills in the
 * end-of-call card when some talk time was recorded; otherwise it restarts matching or closes the
 * screen. Every read goes through the nullable matchViewModel and binding, so missing values
 * become null event fields or empty strings, and a null binding skips the end card.
 */
package com.elnoro.chat.voicecall

import android.view.View
import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.reminder.ReminderClickListener
import kotlinx.coroutines.flow.FlowCollector

class MatchingStateCollector(private val fragment: VoiceMatchingCallFragment) :
    FlowCollector<MatchState> {

    override suspend fun emit(state: MatchState) {
        when (state) {
            MatchState.DISCONNECT -> {
                fragment.matchViewModel?.awaitJob?.cancel()
            }

            MatchState.MATCHING -> {
                fragment.apply {
                    // Stops the fragment's job before logging the match. The view model's
                    // awaitJob is cancelled last, after the gift panel is attached.
                    job?.cancel()
                    // The event map is built even when the view model is null, so its uid and
                    // match id fields may carry null values.
                    LdElnoro.onEvent(
                        KtxApp.getApplication(), "voicematch_match_sc", mapOf(
                            "other_uid" to matchViewModel?.callInfo()?.otherUserInfo?.userId,
                            "matchid" to matchViewModel?.callId(),
                            "match_way" to args.match_way
                        )
                    )

                    val giftFragment = CallApp.callGiftInterface
                    // When the other user's id is unknown, an empty string is passed as the id.
                    giftFragment?.addGiftGroupFragment(
                        childFragmentManager,
                        matchViewModel?.callInfo()?.otherUserInfo?.userId ?: "",
                        matchViewModel?.callType
                    )

                    matchViewModel?.awaitJob?.cancel()
                }
            }

            MatchState.CALLING -> {
                // A null duration counts as 0, so only a positive duration shows the end card; any
                // other case falls through to the restart-or-close branch.
                if ((fragment.matchViewModel?.callDurationFlow?.value ?: 0) > 0) {
                    LdElnoro.onEvent(
                        KtxApp.getApplication(), "voicematch_talking_end", mapOf(
                            "matchid" to fragment.matchViewModel?.callId(),
                            "other_uid" to fragment.matchViewModel?.callInfo()?.otherUserInfo?.userId,
                            "calling_time" to fragment.matchViewModel?.callDurationFlow?.value
                        )
                    )
                    val endBinding = fragment.binding?.clEnd
                    if (endBinding != null) {
                        endBinding.root.visibility = View.VISIBLE
                        endBinding.tvCallDuration.text =
                            "通话时长：${fragment.formatTime(fragment.matchViewModel?.callDurationFlow?.value ?: 0)}"
                        val remoteInfo = fragment.matchViewModel?.userFlow?.value
                        // Only the gender "F" selects 她; any other value, including a null user,
                        // selects 他.
                        val him = if ("F" == remoteInfo?.gender) "她" else "他"
                        endBinding.tvGreetTip.text = "如果觉得和${him}聊的比较投缘，可以和${him}打个招呼，在私信中继续了解一下"
                        loadImage(
                            endBinding.ivAvatar, fragment.requireContext(), remoteInfo?.avatar
                                ?: "", 0, 4
                        )
                        endBinding.tvNickname.text = remoteInfo?.nickname
                        endBinding.btnGreet.setOnClickListener(
                            ReminderClickListener(
                                fragment,
                                remoteInfo,
                                9
                            )
                        )

                        val distance = remoteInfo?.location
                        val age = remoteInfo?.age
                        // Example: location "3km" and age 25 give "3km / 25岁"; a null or empty
                        // location gives "25岁", and a null age gives "null岁".
                        var distanceAndAstro = if (distance.isNullOrEmpty()) {
                            "${age}岁"
                        } else {
                            "$distance / ${age}岁"
                        }
                        // Both earlier branches contain 岁, so the string is never empty here and
                        // astro is always appended after " / "; a null astro appears as "null".
                        distanceAndAstro = if (distanceAndAstro.isNullOrEmpty()) {
                            remoteInfo?.astro.toString()
                        } else {
                            "$distanceAndAstro / ${remoteInfo?.astro}"
                        }
                        endBinding.tvUserInfo.text = distanceAndAstro
                        val uid = fragment.matchViewModel?.callerUid()
                        // The caller tag shows when the caller uid matches the local uid, which
                        // also happens when both are null.
                        if (uid == fragment.matchViewModel?.uid()) {
                            endBinding.callerTag.visibility = View.VISIBLE
                        } else {
                            endBinding.callerTag.visibility = View.GONE
                        }
                    }
                } else {
                    // If the fragment's job is still running, matching restarts with
                    // resetMatchingUi(false); if the job is null or finished, the activity is
                    // closed.
                    if (fragment.job?.isActive == true) {
                        fragment.resetMatchingUi(false)
                    } else {
                        fragment.finishActivity()
                    }
                }
            }
        }
    }
}
