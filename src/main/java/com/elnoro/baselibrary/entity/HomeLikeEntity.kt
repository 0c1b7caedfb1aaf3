/*
 * Holds a sign status and optional user; @Keep stops shrinkers renaming these fields.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class HomeLikeEntity(
        val sign_status: Int? = 0,
        val user: UserEntity? =null
)
