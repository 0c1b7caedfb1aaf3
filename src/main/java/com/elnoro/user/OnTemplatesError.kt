/*
 * Forwards a failed or null template response to the companion's emitResponseError.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.AudioSignTemplates
import com.elnoro.chat.entity.entity.Response
import com.elnoro.user.UserViewModel.Companion.emitResponseError

fun UserViewModel.onTemplatesError(response: Response<AudioSignTemplates>?) {
    emitResponseError(response)
}
