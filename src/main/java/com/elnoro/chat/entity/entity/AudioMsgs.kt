/*
 * Holds one audio record with nullable text fields and zero-default numbers; @Keep shields it from
 * code shrinking.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class AudioMsgs(
    val row_id: String? = null,
    val user_id: String? = null,
    val url: String? = null,
    val duration: Int = 0,
    val name: String? = null,
    val status: Int = 0,
    val addtime: String? = null,
    val modtime: String? = null
)
