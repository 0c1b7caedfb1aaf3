/*
 * Parcelable wrapper for a call room's optional pre-video settings.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallMsgCallRoomPayload(val pre_video: CallMsgCallRoomPreVideo?): Parcelable
