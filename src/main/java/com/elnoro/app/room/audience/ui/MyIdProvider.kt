/*
 * Supplies the current user id from UserUtilsLite on every invocation, as a function object; the
 * value is not cached.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.user.UserUtilsLite

internal object MyIdProvider : () -> Any? {
    override fun invoke(): Any? {
        return UserUtilsLite.getUserId()
    }
}
