/*
 * Parcelable page of blind-box items with next_max_score, onlineNum and rank_name; the list itself
 * may be null.
 */
package com.elnoro.chat.entity.blindbox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlindBoxListEntity(
    val list: List<BlindBoxListItemEntity>?,
    val next_max_score: String? = "",
    val onlineNum: Int? = 0,
    val rank_name: String? = null
) : Parcelable {
    companion object
}
