/*
 * Link join parameters; expectUids defaults to an empty list but may be null.
 */
package com.elnoro.chat.core.link

data class LinkInfo(
    val localUid: Int,
    val channel: String,
    val token: String,
    val publishUrl: String,
    val linkId: String,
    val expectUids: List<Int>? = emptyList()
)
