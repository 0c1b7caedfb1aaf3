/*
 * A plain intimacy record: a numeric value, an optional payer id, and optional avatar and
 * weiXinLimitIntimacy strings.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class UserIntimacy(
    val intimacy: Int = 0,
    val payer: String? = null,

    val avatar: String? = null,
    val ridAvatar: String? = null,
    val weiXinLimitIntimacy: String? = null
)
