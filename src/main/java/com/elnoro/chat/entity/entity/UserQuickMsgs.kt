/*
 * Wraps an optional list of UserQuickMsg entries; the list defaults to null.
 */
package com.elnoro.chat.entity.entity

data class UserQuickMsgs(val list: List<UserQuickMsg>? = null)
