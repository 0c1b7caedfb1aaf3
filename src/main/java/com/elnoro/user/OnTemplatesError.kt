package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

fun UserViewModel.onTemplatesError(response: Response) {
    // Template failures go through the view model's shared error path.
    emitResponseError(response)
}
