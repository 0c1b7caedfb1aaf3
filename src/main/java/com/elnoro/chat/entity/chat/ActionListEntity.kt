/*
 * Wraps an optional list of ActionEntity items, which is null by default.
 */
package com.elnoro.chat.entity.chat

data class ActionListEntity(
    val list: List<ActionEntity>? = null
)
