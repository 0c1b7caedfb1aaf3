package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

fun UserViewModel.onImageWallError(response: Response) {
    // Image wall failures go through the same shared error path.
    emitResponseError(response)
}
