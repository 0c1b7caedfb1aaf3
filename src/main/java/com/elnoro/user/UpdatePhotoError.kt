/*
 * Sends a failed photo update response to the view model's error emitter. The response can carry
 * any data type or be null.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError

import com.elnoro.chat.entity.entity.Response

internal class UpdatePhotoError(
	private val viewModel: UserViewModel
) {
	operator fun invoke(it: Response<*>?) {
					viewModel.emitResponseError(it)
				}
}
