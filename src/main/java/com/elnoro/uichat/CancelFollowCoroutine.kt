/*
 * Sends the cancel-follow request for the given user id and returns its result.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.user.UserServiceCreator

internal class CancelFollowCoroutine(
    private val userId: String
) {
    suspend fun execute() =
        UserServiceCreator.service.cancelFollow(userId, "", "")
}
