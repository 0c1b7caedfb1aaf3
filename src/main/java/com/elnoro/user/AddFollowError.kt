/*
 * Failure callback for a follow request.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError
import com.elnoro.chat.entity.entity.Response

internal class AddFollowError(private val viewModel: UserViewModel) : (Response<Unit>?) -> Unit {
    override fun invoke(response: Response<Unit>?) {
        // A null response is forwarded as is to emitResponseError.
        viewModel.emitResponseError(response)
    }
}
