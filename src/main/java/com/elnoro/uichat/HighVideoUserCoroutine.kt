/*
 * Fetches high-video user data for the given id from the user service.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.user.UserServiceCreator

internal class HighVideoUserCoroutine(
    private val userId: String
) {
    suspend fun execute() =
        UserServiceCreator.service.getHighVideoUser(userId)
}
