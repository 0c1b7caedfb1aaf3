package com.elnoro.user

import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserPurpose

internal class SetUserPurposeSuspend(
	private val viewModel: UserViewModel,
	private val purpose: Int
) {
	/**
	 * Suspends on the service call and returns its response.
	 */
	suspend operator fun invoke(): Response<UserPurpose> = viewModel.userService.setUserPurpose(purpose)
}
