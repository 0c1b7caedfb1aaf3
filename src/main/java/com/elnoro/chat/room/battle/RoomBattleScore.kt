package com.elnoro.chat.room.battle

/**
 * 擂台双方积分。
 */
data class RoomBattleScore(
    val leftScore: SideScore,
    val rightScore: SideScore,
)
