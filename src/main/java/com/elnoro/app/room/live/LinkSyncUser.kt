/*
 * Holds a user's numeric uid, with nickname and avatar defaulting to empty.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class LinkSyncUser(
        val uid: Int,
        val nickname: String?="",
        val avatar: String=""
)
