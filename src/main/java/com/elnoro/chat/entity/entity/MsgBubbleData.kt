/*
 * Parcelable holder of one URL string and four corner strings, all defaulting to empty.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MsgBubbleData(
    val android_url: String? = "",
    val top_left: String? = "",
    val top_right: String? = "",
    val bottom_left: String? = "",
    val bottom_right: String? = ""
) : Parcelable {
    /**
     * Always returns four entries in the order top-left, top-right, bottom-left, bottom-right,
     * keeping nulls and leaving out android_url.
     */
    fun gifts(): List<String?> =
        listOf(
            top_left,
            top_right,
            bottom_left,
            bottom_right
        )
}
