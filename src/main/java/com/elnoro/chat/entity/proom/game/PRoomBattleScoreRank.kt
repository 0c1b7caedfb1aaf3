/*
 * Holds one ranked player's rank, nickname, avatar and score; every field is nullable.
 */
package com.elnoro.chat.entity.proom.game

data class PRoomBattleScoreRank(
    val rank : Long?,
    val nickname : String?,
    val avatar : String?,
    val score : Long?
)
