/*
 * Splits gifts into received and unreceived lists, both null rather than empty by default.
 */
package com.elnoro.chat.entity.entity

data class GiftWallEntity(
    var received_list: List<GiftEntity>? = null,
    var unreceived_list: List<GiftEntity>? = null
)
