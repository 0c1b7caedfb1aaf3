/*
 * Holds two nullable Long settings, both defaulting to zero when not supplied.
 */
package com.elnoro.chat.entity.entity

data class HongniangMatchConfigEntity(
    val cpa_registry_over_time_for_hongniang: Long? = 0,
    val registry_over_seconds: Long? = 0
)
