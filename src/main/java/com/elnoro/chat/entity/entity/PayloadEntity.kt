/*
 * Wraps a single non-null type string, which has no default value.
 */
package com.elnoro.chat.entity.entity

data class PayloadEntity(val type:String)
