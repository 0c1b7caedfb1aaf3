/*
 * Exposes the current user's id, avatar and gender by calling UserUtilsLite on every property
 * access, with nothing cached here; gender is turned into an empty string when absent.
 */
package com.elnoro.chat.core.user

import com.bralefen.user.UserUtilsLite

object UserImpl: UserInterface {

    override val userId: String?
        get() = UserUtilsLite.getUserId()

    /**
     * Throws NullPointerException when no user id is available, so call it only where a user is
     * known to be present.
     */
    override fun requireUserId(): String {
        return userId!!
    }

    override val userAvatar: String?
        get() = UserUtilsLite.getUserAvatar()

    override val userGender: String
        get() = UserUtilsLite.getUserGender() ?: ""
}
