package com.elnoro.user

import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.SaveUserPersonalityLabel

internal class SavePersonalitySuspend(
	private val viewModel: UserViewModel,
	private val personality: String
) {
	/**
	 * Suspends on the service call and returns its response.
	 */
	suspend operator fun invoke(): Response<SaveUserPersonalityLabel> = viewModel.userService.savePersonality(personality)
}
