/*
 * The data for starting a link; expectUids defaults to an empty list but accepts null.
 */
package com.elnoro.chat.roomlive

data class LinkInfo(
    val localUid: Int,
    val channel: String,
    val token: String,
    val publishUrl: String,
    val linkId: String,
    val expectUids: List<Int>? = emptyList()
)
