/*
 * Holds a nullable title and content, each defaulting to an empty string.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class LiveBoxTipsInfo(
    val title: String? = "",
    val content: String? = ""
)
