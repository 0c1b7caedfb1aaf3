/*
 * Fetches the current user's info completion rate through the view model's userService.
 */
package com.elnoro.user

import com.bralefen.user.UserUtils

internal class GetInfoCompleteRateSuspend(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke() =
        viewModel.userService.getInfoCompleteRate(UserUtils.getUserId())
}
