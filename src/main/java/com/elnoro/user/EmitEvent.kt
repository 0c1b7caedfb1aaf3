/*
 * Forwards a network request event to the view model's networkEvents through a suspending emit.
 */
package com.elnoro.user

internal suspend fun emitEvent(viewModel: UserViewModel, event: NetWorkRequestEvent) {
    viewModel.networkEvents.emit(event)
}
