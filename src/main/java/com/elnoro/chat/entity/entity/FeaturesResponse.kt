/*
 * Wraps one optional FeaturesEntity in its chat property, which is null by default.
 */
package com.elnoro.chat.entity.entity

data class FeaturesResponse(
    val chat: FeaturesEntity? = null
)
