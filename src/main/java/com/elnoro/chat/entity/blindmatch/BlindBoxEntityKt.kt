/*
 * Maps the three card box types to their CardType; every other type gives null.
 */
@file:JvmName("BlindBoxEntityKt")

package com.elnoro.chat.entity.blindmatch

fun BlindBoxType.cardType() = when (this) {
    BlindBoxType.VOICE_CARD -> CardType.VOICE
    BlindBoxType.CHAT_CARD -> CardType.CHAT
    BlindBoxType.VIDEO_CARD -> CardType.VIDEO
    else -> null
}
