/*
 * Parcelable wrapper for a purpose list that is null by default.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserPurposeList(
        var list: List<UserPurpose>? = null
) : Parcelable
