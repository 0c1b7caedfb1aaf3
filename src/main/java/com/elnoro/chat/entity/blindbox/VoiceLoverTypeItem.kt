/*
 * Parcelable record of four strings (id, type, title, description), each of which may be null.
 */
package com.elnoro.chat.entity.blindbox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoiceLoverTypeItem(
    val id: String?,
    val type: String?,
    val title: String?,
    val description: String?
):Parcelable
