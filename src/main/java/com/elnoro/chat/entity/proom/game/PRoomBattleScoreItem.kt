/*
 * Holds one room's score summary, with a nullable list of PRoomBattleScoreRank entries.
 */
package com.elnoro.chat.entity.proom.game

data class PRoomBattleScoreItem(
    val rank_count : Long?,
    val prname : String?,
    val cover : String?,
    val prid : String?,
    val rank_list : List<PRoomBattleScoreRank>?
)
