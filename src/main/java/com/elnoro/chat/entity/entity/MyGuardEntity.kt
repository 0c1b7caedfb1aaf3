/*
 * Wraps a single nullable guardUid string that defaults to empty.
 */
package com.elnoro.chat.entity.entity

data class MyGuardEntity(
    val guardUid: String? = ""
)
