/*
 * Holds a list of seat numbers, an int value and a flag, defaulting to empty, 0 and false.
 */
package com.elnoro.chat.entity.proom

data class MatchEntity(
        val cp_seats:List<Int> = listOf(),
        val heart_live_value:Int = 0,
        val match_success:Boolean = false
)
