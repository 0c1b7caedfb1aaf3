/*
 * Match settings whose switch counts as on only when match_switch equals 1.
 */
package com.elnoro.chat.entity.entity

data class PeiPeiMatchEntity(
    var match_switch: Int,
    val today_match_num: Int,
    val tip: String? = null,
    var match_time_interval: Int = 5
) {
    fun isSWitch() = match_switch == 1
}
