/*
 * Wraps one contribute value, an Int that may be null.
 */
package com.elnoro.chat.entity.live.proom

data class MineContribute(
    val contribute: Int?
)
