/*
 * Carries three integer values, each with a default used whenever the caller omits it.
 */
package com.elnoro.chat.entity.entity

data class MessageDeleteEntity(
    val msg_count: Int = 1000,
    val chat_count: Int = 5,
    val msg_date: Int = 3
)
