/*
 * Suspending unfollow request for matchUserId, with empty strings passed for both extra arguments.
 */
package com.elnoro.user

internal suspend fun cancelFollowSuspend(viewModel: UserViewModel, matchUserId: String) =
    viewModel.userService.cancelFollow(matchUserId, "", "")
