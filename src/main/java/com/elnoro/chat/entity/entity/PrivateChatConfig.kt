/*
 * Carries an optional list of sender strings, null unless one is supplied.
 */
package com.elnoro.chat.entity.entity

data class PrivateChatConfig(
    val sender_white_list: List<String>? = null
)
