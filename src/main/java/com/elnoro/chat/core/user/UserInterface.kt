/*
 * Defines read access to the current user; the userImpl holder must be assigned before use.
 */
package com.elnoro.chat.core.user

interface UserInterface {
    val userId: String?

    fun requireUserId(): String

    val userAvatar: String?

    val userGender: String
}

lateinit var userImpl: UserInterface
