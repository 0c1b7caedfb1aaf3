/*
 * Wraps an optional list of EmojiTabEntity items, null when not supplied.
 */
package com.elnoro.chat.entity.entity

data class EmojiListEntity(
    val list: List<EmojiTabEntity>? = null
)
