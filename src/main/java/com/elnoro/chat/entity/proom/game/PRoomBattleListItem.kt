/*
 * Holds one battle room entry; every field is nullable, so callers must handle missing values.
 */
package com.elnoro.chat.entity.proom.game

data class PRoomBattleListItem(
    val cover : String?,
    val fire_num : Long?,
    val prid : String?,
    val prname : String?
)
