/*
 * One heart live rule; numbers default 0, name defaults empty.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PHeartLiveRules(val duration: Int = 0, val heart_live_value: Int = 0, val level: Int = 0, val name: String? = "")
