package com.elnoro.user

/**
 * Opens the gift page, and does nothing when no jump interface is injected.
 */
internal class OpenGiftAction(private val fragment: UserVerifiedFragment) : () -> Unit {
    override fun invoke() {
        UserInjectHelper.fragmentJumpInterface?.openGiftPage(fragment.requireContext())
    }
}
