/*
 * Parcelable pre-video data: an integer call-card flag and an optional URL.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallMsgCallRoomPreVideo(val use_call_card: Int = 0,
                              val url: String? = ""): Parcelable {

    /**
     * Only exactly 1 counts as true; the default 0 gives false.
     */
    fun isCallCard(): Boolean {
        return use_call_card == 1
    }
}
