/*
 * Holds one user's profile data as an immutable, parcelable member of the SealedVoiceLove
 * hierarchy. The playing state changes only through copies made by toggleAudioPlaying.
 */
package com.elnoro.chat.blindbox.voice

import android.os.Parcelable
import com.elnoro.chat.entity.blindbox.VoiceLoverAudio
import com.elnoro.chat.entity.blindbox.VoiceLoverTypeItem
import com.elnoro.chat.entity.common.GenderEnum
import kotlinx.parcelize.Parcelize

/**
 * 用户信息实体类数据
 */
@Parcelize
data class VoiceLoveUser(
    val uid: String,
    val avatar: String,
    val name: String,
    val gender: GenderEnum,
    val age: Int,
    val distance: String,
    val labels: List<VoiceLoverTypeItem>,
    val textSign: String,
    val audioSign: VoiceLoverAudio?,
    val audioPlaying: Boolean = false,
    val price: Int,
    val isFree: Boolean,
    val online: Boolean,
    val accompany: Boolean
) : SealedVoiceLove(), Parcelable {

    override fun toggleAudioPlaying(playing: Boolean?): VoiceLoveUser {
        // A null argument flips the current flag, so a user with audioPlaying false comes back as
        // a copy with true.
        playing ?: return this.copy(audioPlaying = !audioPlaying)
        // Returns this same instance when the flag already matches, so no copy is made.
        return if (playing != audioPlaying) this.copy(audioPlaying = playing) else this
    }
}
