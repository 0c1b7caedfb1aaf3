/*
 * One recent entry that pairs two non-null strings, avatar and text.
 */
package com.elnoro.chat.entity.blindmatch

data class BlindMatchRecentListItem(
    val avatar: String,
    val text: String
)
