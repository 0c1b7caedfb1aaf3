/*
 * Serializable blind box payload; only duration is required, every other field may be null.
 */
package com.elnoro.chat.entity.blindmatch

import java.io.Serializable

data class BlindBoxContent(
    val url: String?,

    val text: String?,
    val duration: Int,
    val icon: String?,
    val num: Int?,
    val value: Int?,
) : Serializable
