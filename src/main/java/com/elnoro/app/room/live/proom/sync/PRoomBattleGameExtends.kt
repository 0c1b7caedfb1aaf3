package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

/**
 * All fields are non-null here, unlike the nullable extends in PRoomBattleGame.
 */
@Keep
data class PRoomBattleGameExtends(
    val invite_id: String, // 邀请 ID
    val minute: Int, // 玩法时长（分钟）
    val prids: List<String> // p房 ID 列表
)
