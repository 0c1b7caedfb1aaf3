package com.elnoro.app.room.live

import androidx.annotation.Keep

/**
 * 取消邀请pk
 */

@Keep
data class CancelInviteMsg(val linkPkId: String)
