/*
 * Holds a single game_id string that cannot be null.
 */
package com.elnoro.chat.entity.live.proom

data class EndVipSeatResultEntity(val game_id: String)
