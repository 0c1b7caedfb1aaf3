/*
 * Opens a chat session with the shown user, passing the "from" argument or "" when it is missing.
 */
package com.elnoro.user

internal class VoiceCallOpener(private val fragment: UserMaterialFragment) : () -> Unit {
    override fun invoke() {
        UserInjectHelper.fragmentJumpInterface?.openChatSession(
            fragment.requireContext(), fragment.userId, fragment.arguments
                ?.getString("from") ?: "", 1
        )
    }

}
