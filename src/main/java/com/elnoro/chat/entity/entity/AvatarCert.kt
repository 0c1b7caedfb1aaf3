/*
 * Carries a single non-null certifyRes string; @Keep protects it from shrinking.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class AvatarCert(
    val certifyRes: String
)
