/*
 * Holds one named group of UserLabel entries, a selection cap, and the chosen entries' integer
 * values.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class PersonalityLabel(
    val name: String? = null,
    var list: List<UserLabel>? = null,
    var maxCount: Int = 0,
    var selectedSize: Int = 0,
    var selectedList: MutableList<Int>? = null
)
