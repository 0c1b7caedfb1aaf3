/*
 * Carries a game_id and an Int price, either of which may be null.
 */
package com.elnoro.chat.entity.live.proom

data class EditPriceResultEntity(val game_id: String?, val price: Int?)
