/*
 * Describes one emoji by id, type, title and cover, each nullable but defaulting to empty.
 */
package com.elnoro.chat.entity.entity

data class EmojiEntity(
    val id:String?="",
    val type:String?="",
    val title:String?="",
    val cover:String?=""
)
