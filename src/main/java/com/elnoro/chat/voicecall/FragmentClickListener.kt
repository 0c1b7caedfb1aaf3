/*
 * Sends taps on the voice call screen to the call model. Each click is first reported to the click
 * tracker. Then, if the fragment has a call model, a tracking label is logged and the model or a
 * CallApp interface acts according to action.
 */
package com.elnoro.chat.voicecall

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.callcommon.CallApp

/**
 * The voice call screen's buttons, told apart by [action]: 0 close (the call goes on in the
 * floating window), 1 reject, 2 answer, 3 gifts, 4 microphone, 5 loudspeaker.
 */
class FragmentClickListener(private val fragment: VoiceCallFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        // With no call model the click is tracked but does nothing else. An action outside 0 to 5
        // does nothing either.
        val model = fragment.callModel ?: return
        when (action) {
            0 -> {
                fragment.trackVoiceClick("最小化")
                // The activity finishes only through the callback passed to show, not directly
                // here.
                CallApp.callEasyInterface.show(model, { fragment.activity?.finish() })
            }
            1 -> {
                fragment.trackReceiveHeadUpClick("拒绝")
                model.rejectCall()
            }
            2 -> {
                fragment.trackReceiveHeadUpClick("接听")
                model.answerCall()
            }
            3 -> {
                fragment.trackVoiceClick("礼物")
                // If callGiftInterface is null, the gift step is skipped.
                CallApp.callGiftInterface?.showGift(v.context, model.otherUserInfo()?.userId.orEmpty())
            }
            4 -> {
                fragment.trackVoiceClick("麦克风")
                model.toggleMute()
            }
            5 -> {
                fragment.trackVoiceClick("扬声器")
                model.setSpeakerOn(null)
            }
        }
    }
}
