/*
 * Holds a VIP seat price and an optional game id, with hasGameid marking whether an id was given.
 */
package com.elnoro.chat.room.vipseat.switch_

/**
 * 功   能：vip 座位配置
 *
 */
data class VipSeatConfig(
    val price: Long,
    val gameId: String? = null
) {

    val hasGameid = gameId != null

    companion object {
        val DEFAULT = VipSeatConfig(10000)
    }
}
