package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

internal class CancelFollowError(private val viewModel: UserViewModel) : (Response) -> Unit {
    override fun invoke(response: Response) {
        // Unfollow failures go through the same emitResponseError path as other actions.
        viewModel.emitResponseError(response)
    }
}
