/*
 * Success callback for an unblock request; it signals blockCanceled with true without suspending.
 */
package com.elnoro.user

internal class CancelBlockedSuccess(private val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.blockCanceled.tryEmit(true)
    }
}
