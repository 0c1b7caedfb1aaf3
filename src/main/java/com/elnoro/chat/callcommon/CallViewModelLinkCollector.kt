/*
 * Moves the call through its link lifecycle based on LinkSyncAction values and advances the answer
 * stage as it goes. Prepare runs prepareCall between two guarded stage advances and then sets
 * Connecting. Link, once the local user and at least one other member are in the room, advances to
 * LINK, reports the recorded stage times for answered calls and shows the link. End resets the
 * link and ends the call. Each stage advance fires only from its listed prior states, so an action
 * arriving out of order leaves answerState unchanged.
 */
package com.elnoro.chat.callcommon

import android.util.Log
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
@InternalCoroutinesApi
class CallViewModelLinkCollector(private val viewModel: CallViewModel) :
    FlowCollector<LinkSyncAction> {
    override suspend fun emit(value: LinkSyncAction) {
        Log.d("Call", "collect linkSyncFlow:$value")
        when (value) {
            is LinkSyncAction.Prepare -> {
                viewModel.answerStage.apply {
                    // Only ANSWER_SC or ANSWERED move to PREPARE; the change is then recorded
                    // through recordState(null).
                    if (arrayOf(AnswerState.ANSWER_SC, AnswerState.ANSWERED).contains(answerState)) {
                        answerState = AnswerState.PREPARE
                        recordState(null)
                    }
                }
                viewModel.prepareCall(value)
                viewModel.answerStage.apply {
                    // Read again after prepareCall: from PREPARE or ANSWER_SC the stage moves to
                    // PREPARE_RESULT, and any other stage is kept.
                    if (arrayOf(AnswerState.PREPARE, AnswerState.ANSWER_SC).contains(answerState)) {
                        answerState = AnswerState.PREPARE_RESULT
                        recordState(null)
                    }
                }
                viewModel.updateState(CallState.Connecting)
            }
            is LinkSyncAction.Link -> {
                // Both the local uid and more than one member are required. A room holding only
                // the local user (size 1) is ignored, and so is a two-member room without the
                // local uid.
                if (value.linkRoomInfo.members.find { it.uid == viewModel.localUid } != null && value.linkRoomInfo.members.size > 1
                ) {
                    viewModel.answerStage.apply {
                        if (arrayOf(
                                AnswerState.PREPARE_RESULT,
                                AnswerState.ANSWER_SC
                            ).contains(answerState)
                        ) {
                            answerState = AnswerState.LINK
                            recordState(null)
                        }
                    }
                    // Params map each recorded state's name to its time, plus call_id. A state
                    // recorded twice keeps only its last time, because associate overwrites
                    // duplicate keys.
                    viewModel.answerStage.takeIf {
                        it.isAnswered()
                    }?.apply {
                        LdElnoro.track(
                            context = viewModel.context,
                            event = "chat_answer_link_time",
                            ps = stateTimes
                                .associate { Pair(it.state.name, it.time) } + Pair(
                                "call_id",
                                viewModel.callId
                            )
                        )
                    }
                    viewModel.showLink(linkSyncInfo = value)
                }
            }
            is LinkSyncAction.End -> {
                viewModel.resetLink()
                viewModel.endCall()
            }
            else -> {
            }
        }
    }
}
