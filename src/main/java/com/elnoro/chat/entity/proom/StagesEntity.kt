/*
 * Describes one stage by name, a number that defaults to 1, a start time and a duration.
 */
package com.elnoro.chat.entity.proom

data class StagesEntity(
        val stage_name:String? = "",
        val stage_num:Int = 1,
        val start_at:Long = 0L,
        val duration:Long = 0
)
