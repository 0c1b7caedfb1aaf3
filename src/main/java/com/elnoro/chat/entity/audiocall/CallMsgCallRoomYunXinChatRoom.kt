/*
 * Parcelable value carrying a single room id between Android components.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallMsgCallRoomYunXinChatRoom(
    val roomid: String = ""
) : Parcelable
