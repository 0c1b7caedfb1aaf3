package com.elnoro.chat.voicecall

/**
 * Same action as InitView10Lambda1: invoking it finishes the hosting activity.
 */
internal class InitView11Lambda1(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.finishActivity()
    }
}
