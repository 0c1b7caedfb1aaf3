/*
 * Turns call failure, timeout, reject and cancel events into user feedback and call teardown.
 * Failures branch on their code: 4106 is reposted to the core failure channel, 2301 and 2202 leave
 * the call open and show a match dialog, and every other code finishes the call. Timeout, reject
 * and cancel each post a toast message and finish the call, and reject and cancel also post 2 to
 * CallApp.statusFlow. Any other event type is ignored.
 */
package com.elnoro.chat.callcommon

import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.core.call.CallEvent as CoreCallEvent
import com.elnoro.chat.core.call.CallFailed
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelEventCollector(private val viewModel: CallViewModel) :
    FlowCollector<CallEvent> {
    override suspend fun emit(value: CallEvent) {
        when (value) {
            is CallEvent.CallFail -> when (value.code) {
                // No toast for this code; the failure is reposted as a core CallFailed carrying
                // the call's event tag, and then the call ends.
                4106 -> {
                    CoreCallEvent.cFailed.post(
                        CallFailed(
                            value.code,
                            value.msg,
                            value.receiver,
                            viewModel.args.callEventTag
                        )
                    )
                    viewModel.finishCall()
                }
                else -> {
                    // Code 4105 posts 2 to statusFlow instead of a toast. Every other code shows
                    // its message, including 2301 and 2202 before their dialog appears.
                    if (value.code == 4105) {
                        CallApp.statusFlow.post(2)
                    } else {
                        ToastExt.show(value.msg)
                    }
                    // These two codes never reach finishCall here. Tracking fires only for
                    // MatchAudio and MatchVideo. The call interface is then reset and the dialog
                    // receives callbacks for stopMatch and finishCall. A missing title falls back
                    // to a fixed default, and a missing description falls back to an empty string.
                    if (value.code == 2301 || value.code == 2202) {
                        when (viewModel.callType) {
                            CallType.MatchAudio -> LdElnoro.track(
                                context = KtxApp.appContext,
                                event = "voicematch_match_fail",
                                paramsMap = mapOf("fail_reason" to "余额不足")
                            )
                            CallType.MatchVideo -> LdElnoro.track(
                                context = KtxApp.appContext,
                                event = "videomatch_match_fail",
                                paramsMap = mapOf("fail_reason" to "余额不足")
                            )
                            else -> {
                            }
                        }
                        KtxApp.appContext.apply {
                            viewModel.callInterface.reset()
                            viewModel.callInterface.showMatchDialog(
                                value.title ?: "当前余额不足",
                                value.desc ?: "",
                                CallViewModelCancelMatchAction(viewModel),
                                CallViewModelEndCallAction(viewModel)
                            )
                        }
                    } else {
                        viewModel.finishCall()
                    }
                }
            }
            is CallEvent.CallTimeOut -> {
                viewModel.toastFlow.post("对方没有接听，请稍后再试")
                viewModel.finishCall()
            }
            is CallEvent.CallReject -> {
                viewModel.toastFlow.post("${value.name}拒绝了你的通话邀请")
                CallApp.statusFlow.post(2)
                viewModel.finishCall()
            }
            is CallEvent.CallCancel -> {
                viewModel.toastFlow.post("对方取消了通话")
                CallApp.statusFlow.post(2)
                viewModel.finishCall()
            }
            else -> {
            }
        }
    }
}
