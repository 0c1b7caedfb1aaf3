/*
 * Parcelable call room member whose identifier may come from either of two nullable fields.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallMsgCallRoomMembers(val uid: Int = 0,
                                  private val member_id: Int?,
                                  private val id: Int?,
                                  val avatar: String? = "",
                                  val nickname: String? = ""): Parcelable {
    /**
     * Returns member_id, else id; null only when both are null.
     */
    fun getTrueId(): Int? {
        return member_id ?: id
    }
}
