/*
 * Holds one action's url, icon and title; each defaults to an empty string.
 */
package com.elnoro.chat.entity.chat

data class ActionEntity(
    val url: String? = "",
    val icon: String? = "",
    val title: String? = ""
)
