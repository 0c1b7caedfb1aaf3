/*
 * Parcelable holder of two nullable flags, an optional VoiceLoverTypeItem list, and optional audio
 * and text parts.
 */
package com.elnoro.chat.entity.blindbox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoiceLoverEntity(
    val is_voice_lover: Boolean?,
    val upload_config: Boolean?,
    val type_list: List<VoiceLoverTypeItem>?,
    val audio: VoiceLoverAudio?,
    val text: VoiceLoverText?
):Parcelable
