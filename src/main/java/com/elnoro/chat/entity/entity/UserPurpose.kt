/*
 * Parcelable purpose option carrying a jump string, a label id defaulting to -1, and two picture
 * strings.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserPurpose(var jump: String? = null,
                       var labelId: Int = -1,
                       val pic: String? = null,
                       val seltedpic: String? = null) : Parcelable
