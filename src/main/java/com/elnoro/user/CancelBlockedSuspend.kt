/*
 * Suspending call that asks the view model's userService to unblock matchUserId.
 */
package com.elnoro.user

internal suspend fun cancelBlockedSuspend(viewModel: UserViewModel, matchUserId: String) =
    viewModel.userService.cancelBlocked(matchUserId)
