package com.elnoro.chat.voicecall

internal class OpenProfileAndFinishAction(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        // Opens the profile, then finishes. OpenProfileAction opens it without finishing.
        fragment.openUserProfile()
        fragment.finishActivity()
    }
}
