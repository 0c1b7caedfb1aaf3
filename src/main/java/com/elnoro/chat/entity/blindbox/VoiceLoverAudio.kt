/*
 * Parcelable audio entry holding content, status and duration, each nullable.
 */
package com.elnoro.chat.entity.blindbox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoiceLoverAudio(
    val content: String?,
    val status: Int?,
    val duration: Int?,
) : Parcelable
