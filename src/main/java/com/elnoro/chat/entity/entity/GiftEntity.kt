/*
 * Describes a gift by optional id, name and two image strings; count_num has no default, so
 * callers must always supply it.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class GiftEntity(
        val gift_id: String? = null,
        val gift_name: String? = null,
        val gift_pic: String? = null,
        val gift_icon: String? = null,
        val count_num: Int
)
