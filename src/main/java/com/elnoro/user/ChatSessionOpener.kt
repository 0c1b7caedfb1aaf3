package com.elnoro.user

internal class ChatSessionOpener(private val fragment: UserMaterialFragment) :
    () -> Unit {
    /**
     * Opens a web page for this user; nothing happens when no jump interface is injected.
     */
    override fun invoke() {
        UserInjectHelper.fragmentJumpInterface?.openWebPage(
            fragment.requireContext(),
            fragment.userId,
            url = "",
            0
        )
    }
}
