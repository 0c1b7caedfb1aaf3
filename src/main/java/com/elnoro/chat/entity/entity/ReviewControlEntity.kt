/*
 * Maps channel keys to lists of strings; the map itself may be null.
 */
package com.elnoro.chat.entity.entity

data class ReviewControlEntity(
    val channel: Map<String, List<String>>?,
)
