/*
 * Room details decoded from JSON; help text, is_lock and is_set_pwd may be absent, so they are
 * nullable strings.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class ProomInfo(
    val prid: String,
    val bg_img: String,
    val prname: String,
    val help_title: String?,
    val help_content: String?,
    val is_lock: String?,
    val is_set_pwd: String?,
)
