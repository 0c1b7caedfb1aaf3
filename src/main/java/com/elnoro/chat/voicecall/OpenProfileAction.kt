package com.elnoro.chat.voicecall

internal class OpenProfileAction(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        // Unlike OpenProfileAndFinishAction, this leaves the current activity open.
        fragment.openUserProfile()
    }
}
