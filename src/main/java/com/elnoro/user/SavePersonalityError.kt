/*
 * Forwards a failed personality-save response to the view model's shared error emitter. A null
 * response is passed along as it is.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError

import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.SaveUserPersonalityLabel

internal class SavePersonalityError(
	private val viewModel: UserViewModel
) {
	operator fun invoke(it: com.elnoro.chat.entity.entity.Response<SaveUserPersonalityLabel>?) {
					viewModel.emitResponseError(it)
				}
}
