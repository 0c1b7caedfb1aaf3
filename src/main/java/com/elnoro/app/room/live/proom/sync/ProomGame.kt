/*
 * Holds the game items parsed from one p_game sync value.
 */
package com.elnoro.app.room.live.proom.sync

data class ProomGame(
    val gameList: List<GameItem>
)
