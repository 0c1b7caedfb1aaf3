package com.elnoro.expression.entity

import java.io.Serializable

/**
 * One animated expression as the GIF search returns it and as the chat sends it (attachment
 * 13109): its address in the original, gif and webp forms and its size in px (w, h). isAnim is
 * set locally once its animation has played.
 */
data class ExpressionEntity(
    val id: String? = null,
    val url: String? = null,
    val result_url: String? = null,
    val gif: String? = null,
    val webp: String? = null,
    val w: Int = 0,
    val h: Int = 0,
    var isAnim: Boolean = false
) : Serializable
