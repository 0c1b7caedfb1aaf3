/*
 * Holds one charge banner and its target URL, each defaulting to empty.
 */
package com.elnoro.chat.entity.firstcharge

import androidx.annotation.Keep

@Keep
data class ChrageBannerEntity(
    val chrage_banner: String? = "",
    val chrage_target_url: String? = ""
)
