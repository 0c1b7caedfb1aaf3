package com.elnoro.user

/**
 * Opens the real-name verification, and does nothing when no jump interface is injected.
 */
internal class OpenRealNameAction(private val fragment: UserVerifiedFragment) : () -> Unit {
    override fun invoke() {
        UserInjectHelper.fragmentJumpInterface?.openRealNameVerify(fragment.requireContext())
    }
}
