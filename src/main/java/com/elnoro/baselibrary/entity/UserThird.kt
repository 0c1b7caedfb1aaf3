/*
 * Holds nullable created_at, nick, source and user_id; source defaults to 1.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class UserThird(
    var created_at: Int? = 0,
    var nick: String? = "",
    var source: Int? = 1,
    var user_id: Int? = 0
)
