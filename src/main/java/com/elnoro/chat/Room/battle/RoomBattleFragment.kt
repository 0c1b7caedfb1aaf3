package com.elnoro.chat.room.battle

/**
 * Pads 0..9 to two digits, so 5 becomes "05". Negative values stay unpadded.
 */
internal fun Long.toTwoDigits(): String =
    if (this in 0..9) "0$this" else this.toString()
