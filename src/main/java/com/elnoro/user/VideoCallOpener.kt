package com.elnoro.user

internal class VideoCallOpener(private val fragment: UserMaterialFragment) : () -> Unit {
    override fun invoke() {
        // Same as VoiceCallOpener except the last argument is 2.
        UserInjectHelper.fragmentJumpInterface?.openChatSession(
            fragment.requireContext(), fragment.userId, fragment.arguments
                ?.getString("from") ?: "", 2
        )
    }

}
