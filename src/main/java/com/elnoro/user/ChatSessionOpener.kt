package com.elnoro.user

internal class ChatSessionOpener(private val fragment: UserMaterialFragment) :
    () -> Unit {
    /**
     * Opens the chat with this user; nothing happens when no jump interface is injected.
     */
    override fun invoke() {
        UserInjectHelper.fragmentJumpInterface?.openChatSession(
            fragment.requireContext(),
            fragment.userId,
            from = "",
            0
        )
    }
}
