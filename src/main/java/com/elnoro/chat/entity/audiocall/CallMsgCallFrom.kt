/*
 * Parcelable caller profile whose constructor properties Parcelize writes and restores
 * automatically. sex() turns gender into a numeric code.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import com.elnoro.chat.entity.user.AvatarFrameEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallMsgCallFrom(
        val uid: String?,
        val member_id: Int?,
        val avatar: String?,
        val nickname: String?,
        val gender: String? = null,
        val avatar_frame: AvatarFrameEntity? = null,
        val user_level: Int? = null,
        val level_name: String? = null
) : Parcelable {
    /** 1 为男，其余为 2 */
    fun sex(): Int {
        // Only the exact string "M" gives 1, so null, lowercase "m" or any other value gives 2.
        if (gender == "M") return 1
        return 2
    }
}
