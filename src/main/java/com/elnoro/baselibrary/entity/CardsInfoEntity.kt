/*
 * Describes one card by title, image and target, each nullable and empty by default.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class CardsInfoEntity(
    val title: String? = "",
    val image: String? = "",
    val target: String? = ""
)
