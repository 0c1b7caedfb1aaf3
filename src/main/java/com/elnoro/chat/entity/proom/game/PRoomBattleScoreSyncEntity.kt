/*
 * Carries synced per-room scores under an id; hasResult is false when win_prid is null, empty or
 * "0".
 */
package com.elnoro.chat.entity.proom.game

data class PRoomBattleScoreSyncEntity(
    val id : String,
    val win_prid : String?,
    val list : List<PRoomBattleScoreItem>?,
){
    // 是否有结果，结果以 win_prid 来判断
    val hasResult get() = (!win_prid.isNullOrEmpty()) && win_prid != "0"
}
