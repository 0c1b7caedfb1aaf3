/*
 * Forwards a failed purpose list response, possibly null, to the view model's shared
 * emitResponseError extension.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError

import com.elnoro.chat.entity.entity.Response

internal class GetPurposeListError(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(entity: Response<*>?) {
        viewModel.emitResponseError(entity)
    }
}
