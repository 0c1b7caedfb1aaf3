/*
 * Holds one avatar string for each entry of a side's rank list.
 */
package com.elnoro.chat.room.battle

data class SideRank(
    val avatar: String
)
