/*
 * Success callback for a block request; it signals blockAdded with true without suspending.
 */
package com.elnoro.user

internal class AddBlockedSuccess(private val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.blockAdded.tryEmit(true)
    }
}
