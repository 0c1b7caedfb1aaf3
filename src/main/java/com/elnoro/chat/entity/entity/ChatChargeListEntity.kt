/*
 * Wraps a list of ChatChargeEntity records; the list defaults to null, not to an empty list.
 */
package com.elnoro.chat.entity.entity

data class ChatChargeListEntity(val list: List<ChatChargeEntity>? = null)
