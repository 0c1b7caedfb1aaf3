/*
 * Parcelable holder for an optional chatroom, nested under CallMsgCallRoom.yun_xin.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallMsgCallRoomYunXin(val chatroom: CallMsgCallRoomYunXinChatRoom?): Parcelable
