/*
 * Forwards a failed or null image wall response to the companion's emitResponseError.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserImageWallDetail

fun UserViewModel.onImageWallError(response: Response<UserImageWallDetail>?) {
    emitResponseError(response)
}
