/*
 * Data holder for a single nullable integer count, valid_cards.
 */
package com.elnoro.chat.entity.activematch

data class ActiveMatchCardEntity(
    val valid_cards: Int?
)
