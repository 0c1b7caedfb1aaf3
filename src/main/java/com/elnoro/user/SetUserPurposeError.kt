/*
 * Handles a failed user-purpose request by passing the response to emitResponseError, an extension
 * imported from UserViewModel's companion and called on the given view model.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError

import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserPurpose

internal class SetUserPurposeError(
	private val viewModel: UserViewModel
) {
	/**
	 * The response, possibly null, goes straight to emitResponseError.
	 */
	operator fun invoke(it: com.elnoro.chat.entity.entity.Response<UserPurpose>?) {
					viewModel.emitResponseError(it)
				}
}
