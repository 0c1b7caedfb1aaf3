/*
 * Wraps an optional list of image-wall entries, which is null when absent.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class UserImageWallDetail(
    val wallDetail: ArrayList<UserImageWall>? = null
)
