/*
 * Failure callback for an unfollow request.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError
import com.elnoro.chat.entity.entity.Response

internal class CancelFollowError(private val viewModel: UserViewModel) : (Response<Unit>?) -> Unit {
    override fun invoke(response: Response<Unit>?) {
        // A null response is forwarded unchanged to emitResponseError, like the other error
        // callbacks.
        viewModel.emitResponseError(response)
    }
}
