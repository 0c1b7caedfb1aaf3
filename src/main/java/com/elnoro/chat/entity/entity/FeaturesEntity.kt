/*
 * The alert field nests another FeaturesEntity, reusing title and content for its text.
 */
package com.elnoro.chat.entity.entity

data class FeaturesEntity(
    var allowed: Boolean? = false,
    val alert: FeaturesEntity? = null,
    val title: String? = "",
    val content: String? = ""
)
