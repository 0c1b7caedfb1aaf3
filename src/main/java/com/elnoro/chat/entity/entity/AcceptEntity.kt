/*
 * Nullable title and description, each defaulting to an empty string.
 */
package com.elnoro.chat.entity.entity

data class AcceptEntity(
    val title: String? = "",
    val desc: String? = ""
)
