/*
 * Holds one industry name with its optional list of professions.
 */
package com.elnoro.chat.entity.entity

data class IndustryEntity(
    val industry: String? = "",
    val profession: List<String>? = null
)
