package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

internal class AddFollowError(private val viewModel: UserViewModel) : (Response) -> Unit {
    override fun invoke(response: Response) {
        // Follow failures share the view model's common response error handling.
        viewModel.emitResponseError(response)
    }
}
