/*
 * Click handler that waits until the fragment is resumed, then asks its view model to stop
 * following the shown user.
 */
package com.elnoro.user

import androidx.lifecycle.lifecycleScope

internal class CancelFollowClick(private val fragment: UserMaterialFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launchWhenResumed {
            val viewModel = fragment.viewModel
            val userId = fragment.userId
            viewModel.cancelFollow(userId)
        }
    }

}
