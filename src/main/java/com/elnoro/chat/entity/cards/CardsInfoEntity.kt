/*
 * Holds one card's nullable title, image and target, each with a default used when omitted.
 */
package com.elnoro.chat.entity.cards

data class CardsInfoEntity(
    val title: String? = "",
    val image: String? = "",
    val target: String? = ""
)
