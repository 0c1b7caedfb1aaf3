/*
 * Suspending follow request for matchUserId, with empty strings passed for both extra arguments.
 */
package com.elnoro.user

internal suspend fun addFollowSuspend(viewModel: UserViewModel, matchUserId: String) =
    viewModel.userService.addFollow(matchUserId, "", "")
