package com.elnoro.user

internal class GetPersonalityLabelListSuspend(
    private val viewModel: UserViewModel,
    private val businessCode: String,
    private val onlyFirstTab: String
) {
    /**
     * Both arguments go through unchanged; onlyFirstTab is a String, not a Boolean.
     */
    suspend operator fun invoke() =
        viewModel.userService.getPersonalityLabelList(businessCode, onlyFirstTab)
}
