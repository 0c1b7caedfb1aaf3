/*
 * Wraps a non-null list of recent blind-match items.
 */
package com.elnoro.chat.entity.blindmatch

data class BlindMatchRecent(
    val list: List<BlindMatchRecentListItem>
)
