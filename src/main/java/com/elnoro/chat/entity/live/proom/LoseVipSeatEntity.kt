/*
 * Carries a game_id, a prid and a text, each of which may be null.
 */
package com.elnoro.chat.entity.live.proom

data class LoseVipSeatEntity(val game_id: String?, val prid: String?, val text: String?)
