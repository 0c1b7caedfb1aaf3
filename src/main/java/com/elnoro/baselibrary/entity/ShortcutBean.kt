/*
 * Pairs a nullable question with a bullet_chat string, both defaulting to empty.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class ShortcutBean(
    val question: String? = "",
    val bullet_chat: String? = ""
)
