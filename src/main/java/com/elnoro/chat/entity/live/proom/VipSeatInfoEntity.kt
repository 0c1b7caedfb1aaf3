/*
 * Carries a room's premium seat state and the user's contribution; price is 0 when vip_seat or its
 * price is null.
 */
package com.elnoro.chat.entity.live.proom

/**
 * 房间尊享座位信息
 */
data class VipSeatInfoEntity(
    val vip_seat: VipSeatInfo?,
    val mine: MineContribute?,
    val result: Int?,
){
    val price: Long
        get() = vip_seat?.price ?: 0L

    companion object{
        const val SIT_SUCCESS = 1 //上座成功
        const val SIT_FAIL = 2 //上座失败
    }
}
