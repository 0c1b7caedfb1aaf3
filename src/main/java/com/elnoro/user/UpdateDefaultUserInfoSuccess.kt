/*
 * Runs after the default info update succeeds. It writes school and education into the locally
 * stored user, saves that user and sets userInfoSaved.
 */
package com.elnoro.user

import com.bralefen.user.UserUtils

internal class UpdateDefaultUserInfoSuccess(
	private val school: String,
	private val education: String,
	private val viewModel: UserViewModel
) : () -> Unit {
	override fun invoke() {
				val user = UserUtils.getUser()
				// The value "default" clears school to an empty string. When tags is null, neither
				// field changes but the user is still saved.
				if (school == "default") {
					user.tags?.school = ""
				} else {
					user.tags?.school = school
				}
				user.tags?.education = education
				UserUtils.saveUser(user)
				viewModel.userInfoSaved.value = true
			}
}
