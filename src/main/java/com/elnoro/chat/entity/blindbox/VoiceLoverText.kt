/*
 * Parcelable pair of a required content string and a nullable integer status.
 */
package com.elnoro.chat.entity.blindbox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoiceLoverText(
    val content: String,
    val status: Int?
):Parcelable
