/*
 * Stores the given purpose, null included, as selectedPurpose's value.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.UserPurpose

internal class SetUserPurposeSuccess(
	private val viewModel: UserViewModel
) {
	operator fun invoke(purpose: UserPurpose?) {
					viewModel.selectedPurpose.value = purpose
				}
}
