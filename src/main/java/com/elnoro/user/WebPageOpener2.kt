package com.elnoro.user

internal class WebPageOpener2(private val fragment: UserMaterialFragment) : () -> Unit {
    override fun invoke() {
        // Same as WebPageOpener1 except the last argument is 2.
        UserInjectHelper.fragmentJumpInterface?.openWebPage(
            fragment.requireContext(), fragment.userId, fragment.arguments
                ?.getString("from") ?: "", 2
        )
    }

}
