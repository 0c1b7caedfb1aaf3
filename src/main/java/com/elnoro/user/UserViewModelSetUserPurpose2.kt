package com.elnoro.user

// 代理类：UserViewModel.setUserPurpose$2
internal class UserViewModelSetUserPurpose2(
	private val viewModel: UserViewModel,
	private val purpose: Int
) {
	/**
	 * Suspends on the service call and returns its result untyped as Any?.
	 */
	suspend operator fun invoke(): Any? = viewModel.userService.setUserPurpose(purpose)
}
