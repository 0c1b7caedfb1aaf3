/*
 * Holds an optional certify_id string that defaults to empty.
 */
package com.elnoro.chat.entity.entity

data class CreateFaceEntity (
    val certify_id: String? = ""
)
