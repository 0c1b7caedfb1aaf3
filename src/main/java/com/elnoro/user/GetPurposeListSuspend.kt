/*
 * Fetches the purpose list from the view model's userService.
 */
package com.elnoro.user

internal class GetPurposeListSuspend(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke() =
        viewModel.userService.getPurpose()
}
