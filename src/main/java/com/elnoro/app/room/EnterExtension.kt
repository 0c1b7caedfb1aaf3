/*
 * Holds a room entry's user data; isHighLevelEnter is true from level 10 up, so level 9 is not.
 */
package com.elnoro.app.room

import androidx.annotation.Keep

@Keep
@Deprecated(message = "server")
data class EnterExtension(
    val uid: String,
    val nickname: String,
    val level: Int,
    val level_name: String
) {
    val isHighLevelEnter get() = level >= HIGH_LEVEL_ENTER

    companion object {
        const val HIGH_LEVEL_ENTER = 10
    }
}
