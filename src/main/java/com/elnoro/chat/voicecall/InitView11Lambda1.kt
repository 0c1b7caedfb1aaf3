package com.elnoro.chat.voicecall

/**
 * Same action as MatchingFinishAction: invoking it finishes the hosting activity.
 */
internal class InitView11Lambda1(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.finishActivity()
    }
}
