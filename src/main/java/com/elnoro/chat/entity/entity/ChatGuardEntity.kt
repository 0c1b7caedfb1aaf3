/*
 * Parcelable guard status where isGuard is true only when status is exactly "1", so a null or ""
 * status counts as false.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatGuardEntity(
        val status: String? = "") : Parcelable {

    fun isGuard() = status == "1"
}
