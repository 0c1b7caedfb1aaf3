package com.elnoro.user

// 代理类：UserViewModel.savePersonality$2
internal class UserViewModelSavePersonality2(
	private val viewModel: UserViewModel,
	private val personality: String
) {
	/**
	 * Suspends on the service call and returns its result untyped as Any?.
	 */
	suspend operator fun invoke(): Any? = viewModel.userService.savePersonality(personality)
}
