/*
 * Describes a seat whose isEmpty returns true when vip_seat or its user_info is null.
 */
package com.elnoro.chat.entity.live.proom

data class PVipSeatEntity(
    val id: String?,
    val prid: String?,
    val vip_seat: VipSeatInfo?
) {
    fun isEmpty(): Boolean {
        return vip_seat?.user_info == null
    }
}
