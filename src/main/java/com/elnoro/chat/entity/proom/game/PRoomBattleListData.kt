/*
 * Wraps a list of battle rooms, each a PRoomBattleListItem.
 */
package com.elnoro.chat.entity.proom.game

data class PRoomBattleListData(
    val list: List<PRoomBattleListItem>
)
