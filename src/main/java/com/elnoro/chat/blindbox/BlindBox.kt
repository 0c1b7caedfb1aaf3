/*
 * Reads same-city status from a BlindBoxItem; every other SealedBlindBoxItem subtype reads as
 * false.
 */
package com.elnoro.chat.blindbox

val SealedBlindBoxItem.isFirstSameCity: Boolean
    get() = when (this) {
        is SealedBlindBoxItem.BlindBoxItem -> this.isSameCity
        else -> false
    }
