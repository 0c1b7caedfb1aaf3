/*
 * Suspending call that asks the view model's userService to block matchUserId.
 */
package com.elnoro.user

internal suspend fun addBlockedSuspend(viewModel: UserViewModel, matchUserId: String) =
    viewModel.userService.addBlocked(matchUserId)
