/*
 * One purpose option, with a fixed key and title and a mutable select flag that starts false.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class ConfigPurposeEntity(
    val key: String? = "",
    val title: String? = "",
    var select: Boolean = false
)
