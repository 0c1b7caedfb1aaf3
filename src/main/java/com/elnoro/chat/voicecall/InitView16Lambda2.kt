package com.elnoro.chat.voicecall

internal class InitView16Lambda2(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        // Unlike InitView16Lambda1, this leaves the current activity open.
        fragment.openUserProfile()
    }
}
