/*
 * Describes a VIP seat; contribute is its only non-nullable field, while price, sit_at and
 * need_contribute are nullable Longs.
 */
package com.elnoro.chat.entity.live.proom

data class VipSeatInfo(
    val price: Long?,
    val sit_at: Long?,
    val user_info: VipSeatUserInfo?,
    val contribute: Int, // 贡献值
    val need_contribute: Long?
)
