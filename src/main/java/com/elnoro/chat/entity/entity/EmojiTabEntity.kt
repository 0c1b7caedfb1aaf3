/*
 * Holds one emoji tab: title, two icon strings and its emoticon list.
 */
package com.elnoro.chat.entity.entity

data class EmojiTabEntity(
    val title: String? = "",
    val inactive_icon: String? = "",
    val active_icon: String? = "",
    val emoticons: List<EmojiEntity>? = null
)
