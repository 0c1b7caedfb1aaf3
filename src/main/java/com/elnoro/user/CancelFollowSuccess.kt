/*
 * Success callback for an unfollow request; it signals followCanceled with true without
 * suspending.
 */
package com.elnoro.user

internal class CancelFollowSuccess(private val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.followCanceled.tryEmit(true)
    }
}
