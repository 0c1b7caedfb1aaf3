/*
 * Holds an anchor's string uid, nullable nickname and avatar, and nested account details.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
class LiveAnchor(
    val nickname: String?,
    val uid: String,
    val avatar: String?,
    val yunxin:LiveAnchorYunxin?
)
