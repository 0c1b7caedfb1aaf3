/*
 * Plain, non-parcelable wrapper around a nullable list of blind-box items.
 */
package com.elnoro.chat.entity.blindbox

data class BlindBoxOpenListEntity(
    val list: List<BlindBoxListItemEntity>?,
)
