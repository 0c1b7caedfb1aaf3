/*
 * Holds an optional string list and a next_offset string, both nullable.
 */
package com.elnoro.chat.entity.entity

data class LeadInMsgEntity(val list: List<String>? = null, val next_offset: String? = "")
