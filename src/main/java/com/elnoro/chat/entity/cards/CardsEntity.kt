/*
 * Holds a nullable card list; isEmpty treats null and zero cards alike, and EMPTY_CARDS is one
 * shared empty instance.
 */
package com.elnoro.chat.entity.cards

data class CardsEntity(val cards: List<CardsInfoEntity>?){
    fun isEmpty() = cards == null || cards.isEmpty()
    companion object{
        val EMPTY_CARDS = CardsEntity(emptyList())
    }
}
