package com.elnoro.chat.voicecall

internal class InitView16Lambda1(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        // Opens the profile, then finishes. InitView16Lambda2 opens it without finishing.
        fragment.openUserProfile()
        fragment.finishActivity()
    }
}
