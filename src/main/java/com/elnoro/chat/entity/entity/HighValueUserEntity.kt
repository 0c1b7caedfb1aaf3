/*
 * Carries one nullable flag, is_high_value_user, which defaults to false when omitted.
 */
package com.elnoro.chat.entity.entity

data class HighValueUserEntity(
    val is_high_value_user: Boolean? = false
)
