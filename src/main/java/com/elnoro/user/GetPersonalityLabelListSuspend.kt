/*
 * Request step for the personality labels; userId and gender are fixed when it is built, so
 * invoking takes no arguments.
 */
package com.elnoro.user

internal class GetPersonalityLabelListSuspend(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val gender: String
) {
    /**
     * Both arguments go through unchanged.
     */
    suspend operator fun invoke() =
        viewModel.userService.getPersonalityLabelList(userId, gender)
}
