package com.elnoro.chat.voicecall

/**
 * Invoking this closes the hosting activity through the fragment's finishActivity.
 */
internal class InitView10Lambda1(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.finishActivity()
    }
}
