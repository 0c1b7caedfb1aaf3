package com.elnoro.chat.blindbox

/**
 * True only for a BlindBoxItem in the same city; every other subtype is false.
 */
fun SealedBlindBoxItem.isFlagged(): Boolean {
    return when (this) {
        is SealedBlindBoxItem.BlindBoxItem -> this.isSameCity
        else -> false
    }
}
