package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

internal class CancelBlockedError(private val viewModel: UserViewModel) : (Response) -> Unit {
    override fun invoke(response: Response) {
        // Unblock failures reuse the shared emitResponseError path.
        viewModel.emitResponseError(response)
    }
}
