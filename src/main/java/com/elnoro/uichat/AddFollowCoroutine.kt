package com.elnoro.uichat

import com.elnoro.chat.entity.user.UserServiceCreator

internal class AddFollowCoroutine(
    private val userId: String
) {
    /**
     * Passes empty strings as the two trailing arguments of addFollow.
     */
    suspend fun execute() =
        UserServiceCreator.service.addFollow(userId, "", "")
}
