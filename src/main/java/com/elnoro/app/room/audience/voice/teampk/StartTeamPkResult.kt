package com.elnoro.app.room.audience.voice.teampk

import androidx.annotation.Keep

/**
 * 开启团战结果
 */
@Keep
data class StartTeamPkResult (
    val game_id: String    // 本次游戏id
)
