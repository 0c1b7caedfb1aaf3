package com.elnoro.user

internal class UserViewModelGetPurposeList2(
    private val viewModel: UserViewModel
) {
    /**
     * Takes no user id, unlike the completion-rate request.
     */
    suspend operator fun invoke() =
        viewModel.userService.getPurpose()
}
