/*
 * Runs after the profile update succeeds. It copies the edited fields into the locally stored
 * user, saves that user and sets userInfoSaved to true.
 */
package com.elnoro.user

import com.bralefen.user.UserUtils

internal class UpdateUserInfoSuccess(
	private val nickname: String?,
	private val birthday: String?,
	private val gender: String?,
	private val viewModel: UserViewModel
) : () -> Unit {
	override fun invoke() {
					val user = UserUtils.getUser()
					// Each null or empty argument keeps its stored value. For example, a
					// nickname-only edit leaves birthday and gender unchanged.
					if (!nickname.isNullOrEmpty()) {
						user.real_nickname = nickname
					}
					if (!birthday.isNullOrEmpty()) {
						user.birthday = birthday
					}
					if (!gender.isNullOrEmpty()) {
						user.gender = gender
					}
					UserUtils.saveUser(user)
					viewModel.userInfoSaved.value = true
				}
}
