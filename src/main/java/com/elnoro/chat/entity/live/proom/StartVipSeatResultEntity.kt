/*
 * Holds one game_id string, which may be null.
 */
package com.elnoro.chat.entity.live.proom

data class StartVipSeatResultEntity(val game_id: String?)
